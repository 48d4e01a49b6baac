/*
 * Container menu that shows three slots of a MogMailboxBlockEntity above the player's inventory.
 * The player can take items out of those slots but cannot put items in. Menu slots 0 to 2 are the
 * mailbox, 3 to 29 the main inventory and 30 to 38 the hotbar. The client constructor reads a
 * BlockPos from the buffer and looks up the block entity in its own world. The menu stays open
 * only while the block entity reports the player in range and as the owner.
 */
package com.selbetra.flavorxiv.menu;

import com.selbetra.flavorxiv.blockentity.MogMailboxBlockEntity;
import com.selbetra.flavorxiv.item.ModItems;
import com.selbetra.flavorxiv.registry.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class MogMailboxMenu extends AbstractContainerMenu {
    private final MogMailboxBlockEntity mailbox;

    /**
     * The buffer must start with the BlockPos of the mailbox; a missing block entity throws
     * instead of giving null.
     */
    public MogMailboxMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, getBlockEntity(playerInventory, buf.readBlockPos()));
    }

    public MogMailboxMenu(int containerId, Inventory playerInventory, MogMailboxBlockEntity mailbox) {
        super(ModMenuTypes.MOG_MAILBOX.get(), containerId);
        this.mailbox = mailbox;

        // Each slot gets its own MailboxContainer, but all of them forward to the same block
        // entity; the slots sit 18 pixels apart.
        this.addSlot(new ReadOnlyMailboxSlot(new MailboxContainer(mailbox), 0, 62, 47));
        this.addSlot(new ReadOnlyMailboxSlot(new MailboxContainer(mailbox), 1, 80, 47));
        this.addSlot(new ReadOnlyMailboxSlot(new MailboxContainer(mailbox), 2, 98, 47));

        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                // Inventory index is column + row*9 + 9, because indices 0 to 8 are the hotbar;
                // for example, row 1, column 2 gives 20.
                this.addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 101 + row * 18));
            }
        }

        for (int hotbar = 0; hotbar < 9; ++hotbar) {
            this.addSlot(new Slot(playerInventory, hotbar, 8 + hotbar * 18, 159));
        }
    }

    private static MogMailboxBlockEntity getBlockEntity(Inventory playerInventory, BlockPos pos) {
        if (playerInventory.player.level().getBlockEntity(pos) instanceof MogMailboxBlockEntity mailbox) {
            return mailbox;
        }
        throw new IllegalStateException("Missing MogMailboxBlockEntity at " + pos);
    }

    public MogMailboxBlockEntity getMailbox() {
        return mailbox;
    }

    @Override
    public boolean stillValid(Player player) {
        // Both checks must pass; losing either range or ownership closes the menu.
        return mailbox.stillValid(player) && mailbox.isOwnedBy(player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        // Mailbox slots move into menu slots 3 to the end, filled backwards so the hotbar is tried
        // first.
        if (index < 3) {
            if (!this.moveItemStackTo(stack, 3, this.slots.size(), true)) {
                return ItemStack.EMPTY;
            }
            // Writing EMPTY back empties the mailbox slot once the whole stack has moved; a
            // partial move only marks the slot as changed.
            slot.onQuickCraft(stack, copy);
            if (stack.isEmpty()) {
                slot.set(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
            return copy;
        }

        // Shift-clicking from the player inventory does nothing, since the mailbox accepts no
        // inserts.
        return ItemStack.EMPTY;
    }

    /**
     * Slot that forbids placing but always allows taking; the only check on taking is the menu's
     * stillValid.
     */
    private static class ReadOnlyMailboxSlot extends Slot {
        public ReadOnlyMailboxSlot(Container container, int slot, int x, int y) {
            super(container, slot, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return false;
        }

        @Override
        public boolean mayPickup(Player player) {
            return true;
        }
    }

    /**
     * Adapter that forwards every call to the block entity; only setItem filters what it writes,
     * and canPlaceItem always refuses.
     */
    private static class MailboxContainer implements Container {
        private final MogMailboxBlockEntity mailbox;

        private MailboxContainer(MogMailboxBlockEntity mailbox) {
            this.mailbox = mailbox;
        }

        @Override
        public int getContainerSize() {
            return mailbox.getContainerSize();
        }

        @Override
        public boolean isEmpty() {
            return mailbox.isEmpty();
        }

        @Override
        public ItemStack getItem(int slot) {
            return mailbox.getItem(slot);
        }

        @Override
        public ItemStack removeItem(int slot, int amount) {
            return mailbox.removeItem(slot, amount);
        }

        @Override
        public ItemStack removeItemNoUpdate(int slot) {
            return mailbox.removeItemNoUpdate(slot);
        }

        @Override
        public void setItem(int slot, ItemStack stack) {
            // Only empty stacks or RECEIVED_MAIL stacks are written, and others are silently
            // dropped; taking an item writes EMPTY, so it always passes.
            if (stack.isEmpty() || stack.is(ModItems.RECEIVED_MAIL.get())) {
                mailbox.setItem(slot, stack);
            }
        }

        @Override
        public void setChanged() {
            mailbox.setChanged();
        }

        @Override
        public boolean stillValid(Player player) {
            return mailbox.stillValid(player);
        }

        @Override
        public boolean canPlaceItem(int slot, ItemStack stack) {
            // Refuses any placement through the Container interface, matching the slot's mayPlace.
            return false;
        }

        @Override
        public void clearContent() {
            mailbox.clearContent();
        }
    }
}
