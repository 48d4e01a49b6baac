// Stand-in for Minecraft 1.21.1 ClientPacketListener: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundSelectTradePacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MerchantMenu;

public class ClientPacketListener {
    private final ServerPlayer serverPlayer;

    public ClientPacketListener(ServerPlayer serverPlayer) { this.serverPlayer = serverPlayer; }
    public ServerPlayer getServerPlayer() { return serverPlayer; }

    public void send(Packet<?> packet) {
        if (!(packet instanceof ServerboundSelectTradePacket select)) throw new UnsupportedOperationException("Unhandled packet " + packet);
        if (serverPlayer.containerMenu instanceof MerchantMenu menu && menu.stillValid(serverPlayer)) {
            menu.setSelectionHint(select.getItem());
            menu.tryMoveItems(select.getItem());
        }
    }
}
