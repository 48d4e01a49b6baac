/*
 * Adds client-side tooltip lines for two items. The portable stone shows a short summary with a
 * hold-Shift hint. While Shift is held, it shows a longer guide with sections for binding,
 * returning and querying, each a white label followed by a gray description. The Glare tooltip
 * shows either a ready line or a progress line built from the stack's afflatus count out of 16.
 */
package com.selbetra.flavorxiv.event;

import com.selbetra.flavorxiv.item.GlareItem;
import com.selbetra.flavorxiv.item.ModItems;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = "xiv_flavor", value = Dist.CLIENT)
public final class ModItemTooltipEvents {
    private ModItemTooltipEvents() {
    }

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (stack.is(ModItems.PORTABLE_STONE)) {
            // Shift is checked each time the tooltip is built, so the long and short forms switch
            // with the key state.
            if (Screen.hasShiftDown()) {
                event.getToolTip().add(Component.translatable("tooltip.xiv_flavor.portable_stone.bind.label")
                    .withStyle(ChatFormatting.WHITE)
                    .append(Component.translatable("tooltip.xiv_flavor.portable_stone.bind.desc").withStyle(ChatFormatting.GRAY)));
                // An extra gray line follows the bind entry, and the empty component after it
                // leaves a blank row before the return and query entries.
                event.getToolTip().add(Component.translatable("tooltip.xiv_flavor.portable_stone.bind.extra").withStyle(ChatFormatting.GRAY));
                event.getToolTip().add(Component.empty());

                event.getToolTip().add(Component.translatable("tooltip.xiv_flavor.portable_stone.return.label")
                    .withStyle(ChatFormatting.WHITE)
                    .append(Component.translatable("tooltip.xiv_flavor.portable_stone.return.desc").withStyle(ChatFormatting.GRAY)));

                event.getToolTip().add(Component.translatable("tooltip.xiv_flavor.portable_stone.query.label")
                    .withStyle(ChatFormatting.WHITE)
                    .append(Component.translatable("tooltip.xiv_flavor.portable_stone.query.desc").withStyle(ChatFormatting.GRAY)));
            } else {
                event.getToolTip().add(Component.translatable("tooltip.xiv_flavor.portable_stone.summary").withStyle(ChatFormatting.AQUA));
                event.getToolTip().add(Component.translatable("tooltip.xiv_flavor.portable_stone.hold_shift").withStyle(ChatFormatting.GRAY));
            }
        }

        if (stack.is(ModItems.GLARE)) {
            if (GlareItem.isAfflatusReady(stack)) {
                event.getToolTip().add(Component.translatable("tooltip.xiv_flavor.glare.afflatus_ready").withStyle(ChatFormatting.AQUA));
            } else {
                // The current stack count and the fixed maximum 16 fill the translation's two
                // arguments, for example 5 and 16 when five stacks are held.
                event.getToolTip().add(Component.translatable(
                        "tooltip.xiv_flavor.glare.afflatus_progress",
                        GlareItem.getAfflatusStacks(stack),
                        16
                ).withStyle(ChatFormatting.AQUA));
            }
        }
    }
}
