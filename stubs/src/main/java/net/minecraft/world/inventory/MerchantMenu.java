// Stand-in for Minecraft 1.21.1 MerchantMenu, not served by a reachable registry.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.*;

public class MerchantMenu extends AbstractContainerMenu {
    private final Merchant trader;
    private final SimpleContainer tradeContainer = new SimpleContainer(3) {
        @Override public void setItem(int slot, ItemStack stack) { super.setItem(slot, stack); if (slot != 2) updateSellItem(); }

        @Override
        public ItemStack removeItem(int slot, int amount) {
            ItemStack removed = super.removeItem(slot, amount);
            if (slot != 2 && !removed.isEmpty()) updateSellItem();
            return removed;
        }
    };
    private int selectionHint;
    private MerchantOffer activeOffer;

    public MerchantMenu(int containerId, Inventory inventory) { this(containerId, inventory, new ClientSideMerchant(inventory.player)); }

    public MerchantMenu(int containerId, Inventory inventory, Merchant trader) {
        super(MenuType.MERCHANT, containerId);
        this.trader = trader;
        addSlot(new Slot(tradeContainer, 0, 136, 37));
        addSlot(new Slot(tradeContainer, 1, 162, 37));
        addSlot(new Slot(tradeContainer, 2, 220, 37) {
            @Override
            public boolean mayPlace(ItemStack stack) { return false; }

            @Override
            public void onTake(Player player, ItemStack stack) {
                MerchantOffer offer = activeOffer;
                ItemStack first = tradeContainer.getItem(0);
                ItemStack second = tradeContainer.getItem(1);
                if (offer != null && (offer.take(first, second) || offer.take(second, first))) {
                    MerchantMenu.this.trader.notifyTrade(offer);
                    tradeContainer.setItem(0, first);
                    tradeContainer.setItem(1, second);
                }
            }
        });
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) addSlot(new Slot(inventory, column + row * 9 + 9, 108 + column * 18, 84 + row * 18));
        }
        for (int column = 0; column < 9; column++) addSlot(new Slot(inventory, column, 108 + column * 18, 142));
    }

    private void updateSellItem() {
        ItemStack first = tradeContainer.getItem(0);
        ItemStack second = tradeContainer.getItem(1);
        if (first.isEmpty()) {
            first = second;
            second = ItemStack.EMPTY;
        }
        activeOffer = first.isEmpty() ? null : trader.getOffers().getRecipeFor(first, second, selectionHint);
        // The swapped order is tried only when no offer matched; the game also retries it when the
        // match is out of stock.
        if (activeOffer == null && !second.isEmpty()) activeOffer = trader.getOffers().getRecipeFor(second, first, selectionHint);
        tradeContainer.getItems().set(2, activeOffer == null || activeOffer.isOutOfStock() ? ItemStack.EMPTY : activeOffer.assemble());
        trader.notifyTradeUpdated(tradeContainer.getItem(2));
    }

    public MerchantOffers getOffers() { return trader.getOffers(); }
    public void setOffers(MerchantOffers offers) { trader.overrideOffers(offers); }
    public void setSelectionHint(int index) { selectionHint = index; }
    public void setXp(int xp) { trader.overrideXp(xp); }
    /**
     * These three setters discard their values; the game's menu stores them for the trading
     * screen.
     */
    public void setMerchantLevel(int level) {}
    public void setShowProgressBar(boolean show) {}
    public void setCanRestock(boolean canRestock) {}

    @Override
    public boolean stillValid(Player player) { return trader.getTradingPlayer() == player; }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        boolean moved = index == 2 ? moveItemStackTo(stack, 3, 39, true)
                : index < 2 ? moveItemStackTo(stack, 3, 39, false)
                : index < 30 ? moveItemStackTo(stack, 30, 39, false) : moveItemStackTo(stack, 3, 30, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        slot.onTake(player, stack);
        return copy;
    }

    // Both menus share the player's inventory, so only the server moves payment items.
    public void tryMoveItems(int selectedOffer) {
        if (trader.isClientSide() || selectedOffer < 0 || selectedOffer >= getOffers().size()) return;
        for (int i = 0; i < 2; i++) {
            ItemStack stack = tradeContainer.getItem(i);
            if (stack.isEmpty()) continue;
            if (!moveItemStackTo(stack, 3, 39, true)) return;
            tradeContainer.setItem(i, stack);
        }
        if (tradeContainer.getItem(0).isEmpty() && tradeContainer.getItem(1).isEmpty()) {
            MerchantOffer offer = getOffers().get(selectedOffer);
            moveFromInventoryToPaymentSlot(0, offer.getItemCostA());
            offer.getItemCostB().ifPresent(cost -> moveFromInventoryToPaymentSlot(1, cost));
        }
    }

    private void moveFromInventoryToPaymentSlot(int paymentSlot, ItemCost cost) {
        for (int i = 3; i < 39; i++) {
            ItemStack stack = slots.get(i).getItem();
            ItemStack here = tradeContainer.getItem(paymentSlot);
            if (stack.isEmpty() || !cost.test(stack) || !here.isEmpty() && !ItemStack.isSameItemSameComponents(stack, here)) continue;
            int move = Math.min(stack.getMaxStackSize() - here.getCount(), stack.getCount());
            ItemStack merged = stack.copyWithCount(here.getCount() + move);
            stack.shrink(move);
            tradeContainer.setItem(paymentSlot, merged);
            if (merged.getCount() >= merged.getMaxStackSize()) break;
        }
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        trader.setTradingPlayer(null);
        if (!trader.isClientSide()) {
            tradeContainer.removeItemNoUpdate(2);
            clearContainer(player, tradeContainer);
        }
    }

    private static class ClientSideMerchant implements Merchant {
        private final Player source;
        private MerchantOffers offers = new MerchantOffers();
        private int xp;

        ClientSideMerchant(Player source) { this.source = source; }
        @Override public void setTradingPlayer(Player player) {}
        @Override public Player getTradingPlayer() { return source; }
        @Override public MerchantOffers getOffers() { return offers; }
        @Override public void overrideOffers(MerchantOffers offers) { this.offers = offers; }
        @Override public void notifyTrade(MerchantOffer offer) { offer.increaseUses(); }
        @Override public void notifyTradeUpdated(ItemStack stack) {}
        @Override public int getVillagerXp() { return xp; }
        @Override public void overrideXp(int xp) { this.xp = xp; }
        @Override public boolean showProgressBar() { return true; }
        /**
         * Returns no sound here, unlike the game, which plays the villager's yes sound.
         */
        @Override public net.minecraft.sounds.SoundEvent getNotifyTradeSound() { return null; }
        @Override public boolean isClientSide() { return true; }
    }
}
