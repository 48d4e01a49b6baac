// Stand-in for Minecraft 1.21.1 PacketListener, not served by a reachable registry.
package net.minecraft.network;

public interface PacketListener {}
