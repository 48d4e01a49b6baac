/*
 * Registers four menu types under the xiv_flavor namespace. Each is built through
 * IMenuTypeExtension.create, so the client-side factory also receives the extra data buffer sent
 * when the menu is opened.
 */
package com.selbetra.flavorxiv.registry;

import com.selbetra.flavorxiv.menu.AlchemyFurnaceMenu;
import com.selbetra.flavorxiv.menu.ComposeMailMenu;
import com.selbetra.flavorxiv.menu.MogMailboxMenu;
import com.selbetra.flavorxiv.menu.ReceivedMailMenu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenuTypes {

    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(BuiltInRegistries.MENU, "xiv_flavor");

    /**
     * Because this is a method reference, AlchemyFurnaceMenu needs a constructor taking the
     * container id, the player inventory and the extra data buffer, which is the shape the
     * extension's factory expects.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<AlchemyFurnaceMenu>> ALCHEMY_FURNACE =
            MENU_TYPES.register("alchemy_furnace", () -> IMenuTypeExtension.create(AlchemyFurnaceMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<MogMailboxMenu>> MOG_MAILBOX =
            MENU_TYPES.register("mog_mailbox", () -> IMenuTypeExtension.create(MogMailboxMenu::new));

    /**
     * The lambda calls the two-argument ComposeMailMenu constructor and drops the buffer. Any
     * extra data written when this menu is opened is therefore ignored on the client.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<ComposeMailMenu>> COMPOSE_MAIL =
            MENU_TYPES.register("compose_mail", () -> IMenuTypeExtension.create((containerId, playerInventory, buf) ->
                    new ComposeMailMenu(containerId, playerInventory)));

    public static final DeferredHolder<MenuType<?>, MenuType<ReceivedMailMenu>> RECEIVED_MAIL =
            MENU_TYPES.register("received_mail", () -> IMenuTypeExtension.create(ReceivedMailMenu::new));

    private ModMenuTypes() {
    }

    /**
     * Must run during mod construction so the holders are bound before any menu is opened.
     */
    public static void register(IEventBus eventBus) {
        MENU_TYPES.register(eventBus);
    }
}
