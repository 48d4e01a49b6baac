/*
 * Menu for the furnace with two construction paths that meet in one private constructor. The
 * four-argument constructor passes the block entity as both the slot container and the data
 * source. The buffer constructor finds the block entity at the sent position and uses empty local
 * copies that menu sync fills. Slots are added machine slots first and player inventory after, and
 * quickMoveStack relies on that order to route shift-clicks between the two groups. The getters
 * turn the synced data ints into values the screen can show.
 */
package com.selbetra.flavorxiv.menu;

import com.selbetra.flavorxiv.blockentity.AlchemyFurnaceBlockEntity;
import com.selbetra.flavorxiv.registry.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Furnace screen: input slots 0 to 8 (3x3), the result slot 9, the main inventory (10 to 36) and the
 * hotbar (37 to 45). The tank is read from the block entity itself; progress, duration, heat and
 * state come through the block entity's ContainerData.
 */
public class AlchemyFurnaceMenu extends AbstractContainerMenu {
    private final AlchemyFurnaceBlockEntity furnace;
    /**
     * On the client this is a local SimpleContainer mirror, not the block entity, even though
     * furnace points at the real block entity.
     */
    private final Container container;
    private final ContainerData data;

    public AlchemyFurnaceMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        // Client-side constructor. The slots and data are filled by the menu sync; the block
        // entity found at the position from the buffer supplies the tank.
        this(containerId, playerInventory, getBlockEntity(playerInventory, buf.readBlockPos()),
                new SimpleContainer(AlchemyFurnaceBlockEntity.RESULT_SLOT + 1),
                new SimpleContainerData(AlchemyFurnaceBlockEntity.DATA_COUNT));
    }

    public AlchemyFurnaceMenu(int containerId, Inventory playerInventory, AlchemyFurnaceBlockEntity furnace, ContainerData data) {
        // The block entity serves as its own slot container.
        this(containerId, playerInventory, furnace, furnace, data);
    }

    private AlchemyFurnaceMenu(int containerId, Inventory playerInventory, AlchemyFurnaceBlockEntity furnace, Container container, ContainerData data) {
        super(ModMenuTypes.ALCHEMY_FURNACE.get(), containerId);
        this.furnace = furnace;
        this.container = container;
        this.data = data;

        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 3; ++column) {
                // Container index runs row by row: row 1, column 2 is slot 5, drawn at x 44 + 2*18
                // = 80 and y 26 + 18 = 44.
                this.addSlot(new Slot(container, column + row * 3, 44 + column * 18, 26 + row * 18));
            }
        }
        // mayPlace returning false lets players take the result but never insert it, and
        // moveItemStackTo honours that too.
        this.addSlot(new Slot(container, AlchemyFurnaceBlockEntity.RESULT_SLOT, 143, 44) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                // Inventory indices 9 to 35 are the main grid; 0 to 8 are the hotbar, added next.
                this.addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 105 + row * 18));
            }
        }
        for (int hotbar = 0; hotbar < 9; ++hotbar) {
            this.addSlot(new Slot(playerInventory, hotbar, 8 + hotbar * 18, 163));
        }
        // Registers each data value so changes made on the server are sent to the client's
        // SimpleContainerData.
        this.addDataSlots(data);
    }

    private static AlchemyFurnaceBlockEntity getBlockEntity(Inventory playerInventory, BlockPos pos) {
        if (playerInventory.player.level().getBlockEntity(pos) instanceof AlchemyFurnaceBlockEntity furnace) {
            return furnace;
        }
        // With no furnace at the sent position the menu cannot be built, so opening it fails here.
        throw new IllegalStateException("Missing AlchemyFurnaceBlockEntity at " + pos);
    }

    public AlchemyFurnaceBlockEntity furnace() {
        return furnace;
    }

    public int progress() {
        return data.get(AlchemyFurnaceBlockEntity.DATA_PROGRESS);
    }

    /**
     * At least 1, so the screen can divide by it before the first sync.
     */
    public int duration() {
        // Before the first sync the duration reads 0, which this turns into 1.
        return Math.max(1, data.get(AlchemyFurnaceBlockEntity.DATA_DURATION));
    }

    public boolean heated() {
        return data.get(AlchemyFurnaceBlockEntity.DATA_HEAT) > 0;
    }

    /**
     * Heat left in whole seconds, rounded up.
     */
    public int heatSeconds() {
        // Adding 19 before dividing by 20 rounds up: 21 ticks gives 2 seconds, 20 gives 1 and 0
        // gives 0.
        return (data.get(AlchemyFurnaceBlockEntity.DATA_HEAT) + 19) / 20;
    }

    public String processingState() {
        // The state value is used directly as an index, so it must stay within the bounds of
        // STATES.
        return AlchemyFurnaceBlockEntity.STATES[data.get(AlchemyFurnaceBlockEntity.DATA_STATE)];
    }

    @Override
    public boolean stillValid(Player player) {
        // On the client the mirror is a SimpleContainer, whose stillValid answers true.
        return container.stillValid(player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        // Number of machine slots, indices 0 through RESULT_SLOT.
        int machineSlots = AlchemyFurnaceBlockEntity.RESULT_SLOT + 1;
        // Machine stacks go to the player slots, filling from the end. Player stacks go only to
        // indices 0 up to but not including RESULT_SLOT, so a shift-click never lands in the
        // result slot.
        boolean moved = index < machineSlots
                ? this.moveItemStackTo(stack, machineSlots, this.slots.size(), true)
                : this.moveItemStackTo(stack, 0, AlchemyFurnaceBlockEntity.RESULT_SLOT, false);
        if (!moved) {
            return ItemStack.EMPTY;
        }
        // Reports the amount moved by comparing the stack before and after.
        slot.onQuickCraft(stack, copy);
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return copy;
    }
}
