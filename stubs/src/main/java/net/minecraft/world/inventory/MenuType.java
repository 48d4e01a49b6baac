// Stand-in for Minecraft 1.21.1 MenuType, not served by a reachable registry.
package net.minecraft.world.inventory;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<MerchantMenu> MERCHANT = net.minecraft.core.Registry.register(BuiltInRegistries.MENU, ResourceLocation.withDefaultNamespace("merchant"), new MenuType<>(MerchantMenu::new));
    private final MenuSupplier<T> constructor;

    /**
     * Takes no feature flag set, unlike the game's constructor.
     */
    public MenuType(MenuSupplier<T> constructor) { this.constructor = constructor; }

    public T create(int containerId, Inventory inventory, net.minecraft.network.RegistryFriendlyByteBuf extraData) {
        return constructor instanceof IContainerFactory<T> factory ? factory.create(containerId, inventory, extraData) : constructor.create(containerId, inventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> { T create(int containerId, Inventory inventory); }
}
