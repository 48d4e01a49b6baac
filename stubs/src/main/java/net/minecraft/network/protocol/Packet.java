// Stand-in for Minecraft 1.21.1 Packet: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
