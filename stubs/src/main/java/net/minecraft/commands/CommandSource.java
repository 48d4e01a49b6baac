// Stand-in for Minecraft 1.21.1 CommandSource: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    void sendSystemMessage(Component message);

    default boolean acceptsSuccess() { return true; }
}
