// Stand-in for Minecraft 1.21.1 Inventory, not served by a reachable registry.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class Inventory implements net.minecraft.world.Container {
    public static final int INVENTORY_SIZE = 36;
    public final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }
    public Component getName() { return Component.translatable("container.inventory"); }
    public Component getDisplayName() { return getName(); }
    public ItemStack getSelected() { return selected >= 0 && selected < 9 ? items.get(selected) : ItemStack.EMPTY; }
    public int getFreeSlot() { for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i; return -1; }

    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(getSelected(), stack)) return selected;
        if (hasRemainingSpaceForItem(offhand.get(0), stack)) return 40;
        for (int i = 0; i < items.size(); i++) if (hasRemainingSpaceForItem(items.get(i), stack)) return i;
        return -1;
    }

    private boolean hasRemainingSpaceForItem(ItemStack target, ItemStack stack) {
        return !target.isEmpty() && ItemStack.isSameItemSameComponents(target, stack) && target.isStackable() && target.getCount() < getMaxStackSize(target);
    }

    /**
     * In creative mode Minecraft's add empties the stack and reports success even when no slot has
     * room, but this stub does not.
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        int before = stack.getCount();
        while (!stack.isEmpty()) {
            int slot = stack.isDamaged() ? -1 : getSlotWithRemainingSpace(stack);
            if (slot == -1) slot = getFreeSlot();
            if (slot == -1) break;
            ItemStack target = getItem(slot);
            if (target.isEmpty()) {
                setItem(slot, stack.copyAndClear());
            } else {
                int moved = Math.min(stack.getCount(), getMaxStackSize(target) - target.getCount());
                target.grow(moved);
                stack.shrink(moved);
            }
        }
        return stack.getCount() < before;
    }

    public void placeItemBackInInventory(ItemStack stack) { if (!add(stack) || !stack.isEmpty()) player.drop(stack, false); }

    private NonNullList<ItemStack> compartment(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return list;
            slot -= list.size();
        }
        return null;
    }

    private int index(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return slot;
            slot -= list.size();
        }
        return -1;
    }

    @Override public int getContainerSize() { return items.size() + armor.size() + offhand.size(); }
    @Override public boolean isEmpty() { return compartments.stream().allMatch(l -> l.stream().allMatch(ItemStack::isEmpty)); }
    @Override public ItemStack getItem(int slot) {
        NonNullList<ItemStack> list = compartment(slot);
        return list == null ? ItemStack.EMPTY : list.get(index(slot));
    }
    @Override public ItemStack removeItem(int slot, int amount) {
        NonNullList<ItemStack> list = compartment(slot);
        return list == null || list.get(index(slot)).isEmpty() ? ItemStack.EMPTY : list.get(index(slot)).split(amount);
    }
    @Override public ItemStack removeItemNoUpdate(int slot) {
        NonNullList<ItemStack> list = compartment(slot);
        if (list == null) return ItemStack.EMPTY;
        ItemStack stack = list.get(index(slot));
        list.set(index(slot), ItemStack.EMPTY);
        return stack;
    }
    @Override public void setItem(int slot, ItemStack stack) {
        NonNullList<ItemStack> list = compartment(slot);
        if (list != null) list.set(index(slot), stack);
    }
    @Override public void setChanged() {}
    /**
     * The argument is not checked here, while Minecraft also requires that player to be within
     * eight blocks of the owner.
     */
    @Override public boolean stillValid(Player player) { return !this.player.isRemoved(); }
    @Override public void clearContent() { compartments.forEach(l -> l.replaceAll(s -> ItemStack.EMPTY)); }
}
