// Stand-in for Minecraft 1.21.1 CommandSourceStack, not served by a reachable registry.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final CommandSource source;
    private final ServerLevel level;
    private final Entity entity;

    public CommandSourceStack(CommandSource source, ServerLevel level, Entity entity) { this.source = source; this.level = level; this.entity = entity; }
    public ServerLevel getLevel() { return level; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /**
     * allowLogging is ignored here, while in the game true also relays the message to admins.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) { if (source.acceptsSuccess()) source.sendSystemMessage(message.get()); }
}
