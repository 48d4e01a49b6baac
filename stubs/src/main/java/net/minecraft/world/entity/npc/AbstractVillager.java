// Stand-in for Minecraft 1.21.1 AbstractVillager, not served by a reachable registry.
package net.minecraft.world.entity.npc;

import net.minecraft.nbt.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.*;

public abstract class AbstractVillager extends net.minecraft.world.entity.AgeableMob implements Merchant {
    private Player tradingPlayer;
    protected MerchantOffers offers;

    public AbstractVillager(EntityType<? extends AbstractVillager> type, net.minecraft.world.level.Level level) { super(type, level); }
    protected abstract void updateTrades();
    protected abstract void rewardTradeXp(MerchantOffer offer);
    @Override public void setTradingPlayer(Player player) { tradingPlayer = player; }
    @Override public Player getTradingPlayer() { return tradingPlayer; }
    public boolean isTrading() { return tradingPlayer != null; }
    @Override public MerchantOffers getOffers() {
        if (offers == null) {
            offers = new MerchantOffers();
            updateTrades();
        }
        return offers;
    }
    @Override public void overrideOffers(MerchantOffers offers) { this.offers = offers; }
    @Override public void overrideXp(int xp) {}
    @Override public boolean isClientSide() { return level().isClientSide(); }
    /**
     * Minecraft also resets the ambient sound timer and fires the trade advancement trigger here,
     * but this stub only counts the use and rewards experience.
     */
    @Override public void notifyTrade(MerchantOffer offer) { offer.increaseUses(); rewardTradeXp(offer); }
    @Override public void notifyTradeUpdated(net.minecraft.world.item.ItemStack stack) {}
    /**
     * Null in this stub, while Minecraft answers with the villager's yes sound.
     */
    @Override public net.minecraft.sounds.SoundEvent getNotifyTradeSound() { return null; }
    public void playCelebrateSound() {}

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (offers != null && !offers.isEmpty())
            tag.put("Offers", MerchantOffers.CODEC.encodeStart(registryAccess().createSerializationContext(NbtOps.INSTANCE), offers).getOrThrow());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.contains("Offers"))
            MerchantOffers.CODEC.parse(registryAccess().createSerializationContext(NbtOps.INSTANCE), tag.get("Offers")).result().ifPresent(o -> offers = o);
    }
}
