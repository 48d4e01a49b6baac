// Stand-in for Minecraft 1.21.1 MenuConstructor, not served by a reachable registry.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.*;

public interface MenuConstructor {
    AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player);
}
