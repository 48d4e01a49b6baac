/*
 * Registers two commands. One makes the HoneyBLovely entity with a given UUID leave at once, and
 * the other does nothing but report success. The dismiss command searches only the command
 * source's own level, so an entity in another dimension is not found and the command returns 0.
 */
package com.selbetra.flavorxiv.command;

import com.selbetra.flavorxiv.entity.HoneyBLovelyEntity;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;

public class HoneyBLovelyCommands {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("xiv_flavor_hbl_dismiss")
                .then(Commands.argument("uuid", StringArgumentType.string())
                        .executes(ctx -> {
                            // The UUID arrives as plain text and is parsed here, so malformed
                            // input returns 0, the same result as when no matching entity exists.
                            String uuidStr = StringArgumentType.getString(ctx, "uuid");
                            UUID uuid;
                            try {
                                uuid = UUID.fromString(uuidStr);
                            } catch (IllegalArgumentException ignored) {
                                return 0;
                            }
                            ServerLevel level = ctx.getSource().getLevel();
                            // An entity with that UUID that is not a HoneyBLovelyEntity also gives
                            // 0.
                            if (level.getEntity(uuid) instanceof HoneyBLovelyEntity hbl) {
                                hbl.leaveNow(true);
                                return 1;
                            }
                            return 0;
                        })));
        // Always returns 1 and changes nothing.
        dispatcher.register(Commands.literal("xiv_flavor_hbl_cancel")
                .executes(ctx -> 1));
    }
}
