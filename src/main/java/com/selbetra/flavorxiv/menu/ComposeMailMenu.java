/*
 * Menu for writing a letter, whose attachments sit in a six-slot container owned by the menu alone
 * rather than by a block or item, so they exist only while it is open. The sending code reaches
 * them through getAttachmentContainer. Whatever is left when the menu closes is handed back in
 * removed. Shift-clicks move stacks between the attachments and the player inventory.
 */
package com.selbetra.flavorxiv.menu;

import com.selbetra.flavorxiv.registry.ModMenuTypes;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Letter writing screen: six attachment slots (0 to 5), the main inventory (6 to 32) and the hotbar
 * (33 to 41). ComposeMailSendPayload takes the attachments from here and clears them; whatever is
 * still attached when the menu closes goes back to the player.
 */
public class ComposeMailMenu extends AbstractContainerMenu {
    public static final int ATTACHMENT_SLOT_COUNT = 6;

    private final Container attachmentContainer = new SimpleContainer(ATTACHMENT_SLOT_COUNT);

    public ComposeMailMenu(int containerId, Inventory playerInventory) {
        super(ModMenuTypes.COMPOSE_MAIL.get(), containerId);

        for (int i = 0; i < ATTACHMENT_SLOT_COUNT; i++) {
            // The six attachment slots sit in one row at y 144, each 18 pixels to the right of the
            // last.
            this.addSlot(new Slot(attachmentContainer, i, 8 + i * 18, 144));
        }
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                // Inventory indices 9 to 35 form the main grid, placed below the attachment row.
                this.addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 170 + row * 18));
            }
        }
        for (int hotbar = 0; hotbar < 9; ++hotbar) {
            this.addSlot(new Slot(playerInventory, hotbar, 8 + hotbar * 18, 228));
        }
    }

    public Container getAttachmentContainer() {
        return attachmentContainer;
    }

    @Override
    public boolean stillValid(Player player) {
        // There is no block or entity behind the menu to walk away from, so it never closes for
        // distance.
        return true;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // clearContainer puts leftovers back into the player's inventory, or drops them when that
        // is not possible, so closing never destroys attachments.
        this.clearContainer(player, attachmentContainer);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        // Attachment stacks go to the player slots, filling from the end, and player stacks go to
        // the first free attachment slots; every attachment slot accepts any item.
        boolean moved = index < ATTACHMENT_SLOT_COUNT
                ? this.moveItemStackTo(stack, ATTACHMENT_SLOT_COUNT, this.slots.size(), true)
                : this.moveItemStackTo(stack, 0, ATTACHMENT_SLOT_COUNT, false);
        if (!moved) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return copy;
    }
}
