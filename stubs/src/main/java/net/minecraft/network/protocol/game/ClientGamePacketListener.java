// Stand-in for Minecraft 1.21.1 ClientGamePacketListener, not served by a reachable registry.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener extends net.minecraft.network.PacketListener {}
