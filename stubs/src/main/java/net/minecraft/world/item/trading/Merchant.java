// Stand-in for Minecraft 1.21.1 Merchant, not served by a reachable registry.
package net.minecraft.world.item.trading;

import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;

public interface Merchant {
    void setTradingPlayer(Player player);
    Player getTradingPlayer();
    MerchantOffers getOffers();
    void overrideOffers(MerchantOffers offers);
    void notifyTrade(MerchantOffer offer);
    void notifyTradeUpdated(net.minecraft.world.item.ItemStack stack);
    int getVillagerXp();
    void overrideXp(int xp);
    boolean showProgressBar();
    net.minecraft.sounds.SoundEvent getNotifyTradeSound();
    boolean isClientSide();
    default boolean canRestock() { return false; }

    default void openTradingScreen(Player player, net.minecraft.network.chat.Component displayName, int level) {
        java.util.OptionalInt containerId = player.openMenu(new SimpleMenuProvider((id, inventory, p) -> new MerchantMenu(id, inventory, this), displayName));
        if (containerId.isPresent()) {
            MerchantOffers offers = getOffers();
            if (!offers.isEmpty()) player.sendMerchantOffers(containerId.getAsInt(), offers, level, getVillagerXp(), showProgressBar(), canRestock());
        }
    }
}
