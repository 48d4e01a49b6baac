/*
 * Menu that shows the attachments stored in a RECEIVED_MAIL stack held in the main hand or the
 * offhand. The constructor copies the attachments into a six-slot container; once set-up is done,
 * every later change is written back to the held stack. The slots themselves allow no pickup or
 * placement. Only the overridden clicked method moves items out: it empties the slot, saves the
 * mail, then gives the item to the player or drops it. The menu is valid only while the same stack
 * instance is still held.
 */
package com.selbetra.flavorxiv.menu;

import com.selbetra.flavorxiv.item.ModItems;
import com.selbetra.flavorxiv.item.ReceivedMailItem;
import com.selbetra.flavorxiv.registry.ModMenuTypes;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class ReceivedMailMenu extends AbstractContainerMenu {
    public static final int ATTACHMENT_SLOT_COUNT = 6;

    private final Player player;
    private final int handIndex;
    private final ItemStack openedMailStack;
    private final Container attachmentContainer;

    /**
     * Client-side constructor; the buffer carries the hand index as an int.
     */
    public ReceivedMailMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, buf.readInt());
    }

    public ReceivedMailMenu(int containerId, Inventory playerInventory, int handIndex) {
        super(ModMenuTypes.RECEIVED_MAIL.get(), containerId);
        this.player = playerInventory.player;
        this.handIndex = handIndex;

        // Keeps the stack instance so that isMailStillHeld can compare by identity; swapping in an
        // equal but different stack ends the menu.
        ItemStack mailStack = getMailStack();
        this.openedMailStack = mailStack;
        // The returned list must hold at least six entries, since the loop below reads indices 0
        // to 5.
        NonNullList<ItemStack> attachments = ReceivedMailItem.getAttachments(mailStack, player.registryAccess());
        AttachmentContainer container = new AttachmentContainer(this);
        // setItem triggers setChanged, but the initializing flag keeps these loads from being
        // saved back to the mail.
        for (int i = 0; i < ATTACHMENT_SLOT_COUNT; i++) {
            container.setItem(i, attachments.get(i));
        }
        container.finishInitialization();
        this.attachmentContainer = container;

        this.addSlot(new MailAttachmentSlot(this.attachmentContainer, 0, 8, 99));
        this.addSlot(new MailAttachmentSlot(this.attachmentContainer, 1, 26, 99));
        this.addSlot(new MailAttachmentSlot(this.attachmentContainer, 2, 44, 99));
        this.addSlot(new MailAttachmentSlot(this.attachmentContainer, 3, 62, 99));
        this.addSlot(new MailAttachmentSlot(this.attachmentContainer, 4, 80, 99));
        this.addSlot(new MailAttachmentSlot(this.attachmentContainer, 5, 98, 99));
    }

    public ItemStack getMailStack() {
        // 0 selects the main hand; any other value selects the offhand.
        return this.handIndex == 0 ? this.player.getMainHandItem() : this.player.getOffhandItem();
    }

    public Container getAttachmentContainer() {
        return this.attachmentContainer;
    }

    /**
     * Saves nothing when the hand no longer holds RECEIVED_MAIL, so another item never gets
     * attachment data.
     */
    public void saveAttachmentsToMail() {
        ItemStack mailStack = getMailStack();
        if (!mailStack.is(ModItems.RECEIVED_MAIL.get())) {
            return;
        }

        HolderLookup.Provider registries = this.player.registryAccess();
        ReceivedMailItem.setAttachments(mailStack, registries, copyAttachments());
    }

    private NonNullList<ItemStack> copyAttachments() {
        NonNullList<ItemStack> attachments = NonNullList.withSize(ATTACHMENT_SLOT_COUNT, ItemStack.EMPTY);
        for (int i = 0; i < ATTACHMENT_SLOT_COUNT; i++) {
            // Copies are stored so the mail data shares no stack objects with the live container.
            attachments.set(i, this.attachmentContainer.getItem(i).copy());
        }
        return attachments;
    }

    @Override
    public boolean stillValid(Player player) {
        return isMailStillHeld();
    }

    private boolean isMailStillHeld() {
        ItemStack current = getMailStack();
        return current == this.openedMailStack
                && !current.isEmpty()
                && current.is(ModItems.RECEIVED_MAIL.get());
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Shift-clicks never reach here with an effect; QUICK_MOVE on attachment slots is handled
        // in clicked.
        return ItemStack.EMPTY;
    }

    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // Out-of-range ids, such as clicks outside the window, are ignored; the menu has no player
        // inventory slots, and super is never called.
        if (slotId < 0 || slotId >= ATTACHMENT_SLOT_COUNT) {
            return;
        }
        if (clickType != ClickType.PICKUP
                && clickType != ClickType.QUICK_MOVE) {
            return;
        }
        if (!isMailStillHeld()) {
            return;
        }

        ItemStack stack = this.attachmentContainer.getItem(slotId);
        if (stack.isEmpty()) {
            return;
        }

        // Both PICKUP and QUICK_MOVE give the whole stack and ignore the mouse button; the slot is
        // cleared and saved before the player receives the item.
        ItemStack toGive = stack.copy();
        this.attachmentContainer.setItem(slotId, ItemStack.EMPTY);
        this.attachmentContainer.setChanged();
        saveAttachmentsToMail();

        // add shrinks toGive by whatever fits, and any remainder is dropped at the player.
        boolean inserted = player.getInventory().add(toGive);
        if (!inserted && !toGive.isEmpty()) {
            player.drop(toGive, false);
        }
    }

    /**
     * Forbidding both actions keeps the default slot handling from moving attachments, so only
     * clicked can.
     */
    private static class MailAttachmentSlot extends Slot {
        public MailAttachmentSlot(Container container, int slot, int x, int y) {
            super(container, slot, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return false;
        }

        @Override
        public boolean mayPickup(Player player) {
            return false;
        }
    }

    /**
     * SimpleContainer whose setChanged saves all six slots back to the mail stack once
     * initialization is finished.
     */
    private static class AttachmentContainer extends SimpleContainer {
        private final ReceivedMailMenu menu;
        /**
         * True while the constructor fills the slots; finishInitialization must be called
         * afterwards or nothing is ever saved.
         */
        private boolean initializing = true;

        public AttachmentContainer(ReceivedMailMenu menu) {
            super(ATTACHMENT_SLOT_COUNT);
            this.menu = menu;
        }

        public void finishInitialization() {
            this.initializing = false;
        }

        @Override
        public void setChanged() {
            super.setChanged();
            if (!this.initializing) {
                this.menu.saveAttachmentsToMail();
            }
        }
    }
}
