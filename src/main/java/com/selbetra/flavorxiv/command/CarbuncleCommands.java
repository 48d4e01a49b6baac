/*
 * Registers one command tree, /xiv_carbuncle <refund|release> <token> <yes|no>, in which every
 * leaf makes a single call to CarbuncleCompanions.answer. That call gets the player who ran the
 * command, the kind literal, the parsed UUID token, and whether the answer was yes. Nested loops
 * build the four leaf paths, which differ only in the two strings each executor captures.
 */
package com.selbetra.flavorxiv.command;

import com.selbetra.flavorxiv.carbuncle.CarbuncleCompanions;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.UuidArgument;
import net.minecraft.server.level.ServerPlayer;

public final class CarbuncleCommands {
    private CarbuncleCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("xiv_carbuncle");
        for (String kind : new String[] { "refund", "release" }) {
            // A fresh token node is built for each kind, because each yes/no executor below
            // captures its own kind string.
            RequiredArgumentBuilder<CommandSourceStack, UUID> token =
                    Commands.argument("token", UuidArgument.uuid());
            for (String answer : new String[] { "yes", "no" }) {
                token.then(Commands.literal(answer).executes(context -> {
                    // Fails the command when the source is not a player, such as the console or a
                    // command block.
                    ServerPlayer player = context.getSource().getPlayerOrException();
                    return CarbuncleCompanions.answer(
                            player, kind, UuidArgument.getUuid(context, "token"),
                            answer.equals("yes"));
                }));
            }
            root.then(Commands.literal(kind).then(token));
        }
        dispatcher.register(root);
    }
}
