// Stand-in for Minecraft 1.21.1 ServerboundSelectTradePacket: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ServerboundSelectTradePacket implements Packet<ServerGamePacketListener> {
    private final int item;

    public ServerboundSelectTradePacket(int item) { this.item = item; }
    public int getItem() { return item; }
}
