// Stand-in for Minecraft 1.21.1 Packet, not served by a reachable registry.
package net.minecraft.network.protocol;

public interface Packet<T extends net.minecraft.network.PacketListener> {}
