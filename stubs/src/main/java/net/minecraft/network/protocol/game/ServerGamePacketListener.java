// Stand-in for Minecraft 1.21.1 ServerGamePacketListener, not served by a reachable registry.
package net.minecraft.network.protocol.game;

public interface ServerGamePacketListener extends net.minecraft.network.PacketListener {}
