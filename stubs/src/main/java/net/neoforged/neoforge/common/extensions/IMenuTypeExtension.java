// Stand-in for NeoForge 21.1 IMenuTypeExtension, not served by a reachable registry.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.world.inventory.*;

public interface IMenuTypeExtension<T extends AbstractContainerMenu> {
    static <T extends AbstractContainerMenu> MenuType<T> create(net.neoforged.neoforge.network.IContainerFactory<T> factory) {
        return new MenuType<>(factory);
    }
}
