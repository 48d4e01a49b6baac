// Stand-in for Minecraft 1.21.1 ServerboundSelectTradePacket, not served by a reachable registry.
package net.minecraft.network.protocol.game;

public class ServerboundSelectTradePacket implements net.minecraft.network.protocol.Packet<ServerGamePacketListener> {
    private final int item;

    public ServerboundSelectTradePacket(int item) { this.item = item; }
    public int getItem() { return item; }
}
