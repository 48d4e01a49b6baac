// Stand-in for Minecraft 1.21.1 AbstractContainerMenu, not served by a reachable registry.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;
    public final NonNullList<Slot> slots = NonNullList.create();
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;
    private final NonNullList<ItemStack> lastSlots = NonNullList.create();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<Integer> lastData = new ArrayList<>();
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot addSlot(Slot slot) { slot.index = slots.size(); slots.add(slot); lastSlots.add(ItemStack.EMPTY); return slot; }
    protected DataSlot addDataSlot(DataSlot dataSlot) { dataSlots.add(dataSlot); lastData.add(0); return dataSlot; }
    protected void addDataSlots(ContainerData data) { for (int i = 0; i < data.getCount(); i++) addDataSlot(DataSlot.forContainer(data, i)); }
    /**
     * Sends every slot and data value one by one; the game sends the full state through a single
     * sendInitialData call.
     */
    public void setSynchronizer(ContainerSynchronizer synchronizer) { this.synchronizer = synchronizer; broadcast(true); }
    public void broadcastChanges() { broadcast(false); }

    /**
     * The carried stack is never synced here, unlike the game, which also sends carried changes.
     */
    private void broadcast(boolean all) {
        for (int i = 0; i < slots.size(); i++) {
            ItemStack stack = slots.get(i).getItem();
            if (all || !ItemStack.matches(lastSlots.get(i), stack)) {
                lastSlots.set(i, stack.copy());
                if (synchronizer != null) synchronizer.sendSlotChange(this, i, stack.copy());
            }
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            int value = dataSlots.get(i).get();
            if (all || lastData.get(i) != value) {
                lastData.set(i, value);
                if (synchronizer != null) synchronizer.sendDataChange(this, i, value);
            }
        }
    }

    /**
     * The state id is ignored here; the game stores it as the menu's state id.
     */
    public void setItem(int slotId, int stateId, ItemStack stack) {
        if (!ItemStack.matches(getSlot(slotId).getItem(), stack)) getSlot(slotId).set(stack);
    }

    public void setData(int id, int value) { dataSlots.get(id).set(value); }
    public Slot getSlot(int index) { return slots.get(index); }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }
    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);

    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (slotId == SLOT_CLICKED_OUTSIDE) {
            if (clickType == ClickType.PICKUP && !carried.isEmpty()) {
                player.drop(button == 0 ? carried : carried.split(1), true);
                if (button == 0) carried = ItemStack.EMPTY;
            }
            return;
        }
        if (slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        ItemStack here = slot.getItem();
        // Only PICKUP and QUICK_MOVE do anything here; swaps, clones, throws, drag crafting and
        // pick-up-all are dropped, unlike in the game.
        switch (clickType) {
            case QUICK_MOVE -> {
                if (!slot.mayPickup(player)) return;
                for (ItemStack moved = quickMoveStack(player, slotId); !moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved); moved = quickMoveStack(player, slotId)) {
                }
            }
            case PICKUP -> {
                if (here.isEmpty()) {
                    carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
                } else if (carried.isEmpty()) {
                    carried = slot.safeTake(button == 0 ? here.getCount() : (here.getCount() + 1) / 2, Integer.MAX_VALUE, player);
                } else if (slot.mayPlace(carried)) {
                    if (ItemStack.isSameItemSameComponents(here, carried)) {
                        carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
                    } else if (carried.getCount() <= slot.getMaxStackSize(carried) && slot.mayPickup(player)) {
                        ItemStack taken = slot.safeTake(here.getCount(), Integer.MAX_VALUE, player);
                        slot.setByPlayer(carried);
                        carried = taken;
                    }
                } else if (ItemStack.isSameItemSameComponents(here, carried) && slot.mayPickup(player)) {
                    ItemStack taken = slot.safeTake(here.getCount(), carried.getMaxStackSize() - carried.getCount(), player);
                    carried.grow(taken.getCount());
                }
                slot.setChanged();
            }
            default -> {
            }
        }
    }

    /**
     * Returns the carried stack with add, not the game's placeItemBackInInventory, and does not
     * check whether the player is alive.
     */
    public void removed(Player player) {
        if (!carried.isEmpty()) {
            if (!player.getInventory().add(carried)) player.drop(carried, false);
            carried = ItemStack.EMPTY;
        }
    }

    protected void clearContainer(Player player, net.minecraft.world.Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.removeItemNoUpdate(i);
            if (!stack.isEmpty() && !player.getInventory().add(stack)) player.drop(stack, false);
        }
    }

    protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int n = 0; n < endIndex - startIndex && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverseDirection ? endIndex - 1 - n : startIndex + n);
                ItemStack here = slot.getItem();
                if (!here.isEmpty() && ItemStack.isSameItemSameComponents(stack, here)) {
                    int amount = Math.min(stack.getCount(), slot.getMaxStackSize(here) - here.getCount());
                    if (amount > 0) {
                        stack.shrink(amount);
                        here.grow(amount);
                        slot.setChanged();
                        moved = true;
                    }
                }
            }
        }
        for (int n = 0; n < endIndex - startIndex && !stack.isEmpty(); n++) {
            Slot slot = slots.get(reverseDirection ? endIndex - 1 - n : startIndex + n);
            if (!slot.hasItem() && slot.mayPlace(stack)) {
                slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                slot.setChanged();
                moved = true;
            }
        }
        return moved;
    }
}
