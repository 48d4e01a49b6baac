// Stand-in for Minecraft 1.21.1 PacketListener: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.network;

public interface PacketListener {
}
