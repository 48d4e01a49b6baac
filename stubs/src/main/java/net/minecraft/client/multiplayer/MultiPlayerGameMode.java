// Stand-in for Minecraft 1.21.1 MultiPlayerGameMode, not served by a reachable registry.
package net.minecraft.client.multiplayer;

import net.minecraft.world.inventory.*;

public class MultiPlayerGameMode {
    private final ClientPacketListener connection;

    public MultiPlayerGameMode(ClientPacketListener connection) { this.connection = connection; }

    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType clickType, net.minecraft.world.entity.player.Player player) {
        net.minecraft.server.level.ServerPlayer server = connection.getServerPlayer();
        AbstractContainerMenu menu = server.containerMenu;
        if (menu.containerId != containerId) return;
        // The click runs directly on the server player's menu, whereas Minecraft predicts it on
        // the client menu and sends a click packet.
        menu.clicked(slotId, button, clickType, server);
        menu.broadcastChanges();
        AbstractContainerMenu mirror = player.containerMenu;
        if (mirror == menu || mirror.containerId != containerId) return;
        for (int i = 0; i < Math.min(menu.slots.size(), mirror.slots.size()); i++) {
            if (mirror.slots.get(i).getItem() != menu.slots.get(i).getItem()) mirror.slots.get(i).set(menu.slots.get(i).getItem().copy());
        }
        mirror.setCarried(menu.getCarried().copy());
    }
}
