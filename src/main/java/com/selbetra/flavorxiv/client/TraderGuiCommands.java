/*
 * Registers the client command "xiv_flavor trader_gui" and its two arguments. With no argument,
 * the command reports the current trader GUI mode. With "vanilla" or "custom", it writes the
 * client config flag, saves it, and then reports the new mode. Every reply is a translatable
 * message whose argument is itself a translatable mode name chosen from the config value.
 */
package com.selbetra.flavorxiv.client;

import com.selbetra.flavorxiv.config.FlavorXivClientConfig;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

@EventBusSubscriber(modid = "xiv_flavor", value = Dist.CLIENT)
public final class TraderGuiCommands {
    private TraderGuiCommands() {
    }

    @SubscribeEvent
    public static void register(final RegisterClientCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("xiv_flavor")
                .then(Commands.literal("trader_gui")
                        .executes(context -> {
                            context.getSource().sendSuccess(
                                    () -> Component.translatable("command.xiv_flavor.tradergui.current", modeName()),
                                    false);
                            // Returning 1 tells Brigadier the command succeeded.
                            return 1;
                        })
                        .then(Commands.literal("vanilla").executes(context -> {
                            setCustomGui(false);
                            // The message is built after setCustomGui, so modeName reads the value
                            // that was just stored.
                            context.getSource().sendSuccess(
                                    () -> Component.translatable("command.xiv_flavor.tradergui.changed", modeName()),
                                    false);
                            return 1;
                        }))
                        .then(Commands.literal("custom").executes(context -> {
                            setCustomGui(true);
                            context.getSource().sendSuccess(
                                    () -> Component.translatable("command.xiv_flavor.tradergui.changed", modeName()),
                                    false);
                            return 1;
                        }))));
    }

    private static void setCustomGui(final boolean custom) {
        // save writes the updated spec to the config file, so the chosen mode persists beyond the
        // current session.
        FlavorXivClientConfig.CUSTOM_TRADER_GUI.set(custom);
        FlavorXivClientConfig.SPEC.save();
    }

    private static Component modeName() {
        // The mode name is looked up each time from the current config value rather than cached.
        return Component.translatable(FlavorXivClientConfig.CUSTOM_TRADER_GUI.get()
                ? "command.xiv_flavor.tradergui.custom"
                : "command.xiv_flavor.tradergui.vanilla");
    }
}
