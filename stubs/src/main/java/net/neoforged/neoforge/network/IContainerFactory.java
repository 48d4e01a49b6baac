// Stand-in for NeoForge 21.1 IContainerFactory, not served by a reachable registry.
package net.neoforged.neoforge.network;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public interface IContainerFactory<T extends AbstractContainerMenu> extends MenuType.MenuSupplier<T> {
    T create(int containerId, Inventory inventory, net.minecraft.network.RegistryFriendlyByteBuf extraData);
    @Override default T create(int containerId, Inventory inventory) { return create(containerId, inventory, null); }
}
