// Stand-in for Minecraft 1.21.1 CommandSource, not served by a reachable registry.
package net.minecraft.commands;

public interface CommandSource {
    void sendSystemMessage(net.minecraft.network.chat.Component message);
    default boolean acceptsSuccess() { return true; }
}
