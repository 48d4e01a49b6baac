// Stand-in for Minecraft 1.21.1 ComponentContents, not served by a reachable registry.
package net.minecraft.network.chat;

public interface ComponentContents {}
