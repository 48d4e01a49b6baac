// Stand-in for Minecraft 1.21.1 ClientPacketListener, not served by a reachable registry.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.game.ServerboundSelectTradePacket;
import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    private final ServerPlayer serverPlayer;

    public ClientPacketListener(ServerPlayer serverPlayer) { this.serverPlayer = serverPlayer; }
    public ServerPlayer getServerPlayer() { return serverPlayer; }

    public void send(net.minecraft.network.protocol.Packet<?> packet) {
        // Only trade selection is handled, and it is applied straight to the server menu;
        // Minecraft sends any packet over the network.
        if (!(packet instanceof ServerboundSelectTradePacket select)) throw new UnsupportedOperationException("Unhandled packet " + packet);
        if (serverPlayer.containerMenu instanceof net.minecraft.world.inventory.MerchantMenu menu && menu.stillValid(serverPlayer)) {
            menu.setSelectionHint(select.getItem());
            menu.tryMoveItems(select.getItem());
        }
    }
}
