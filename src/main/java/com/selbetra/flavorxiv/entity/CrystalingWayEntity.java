package com.selbetra.flavorxiv.entity;

import com.selbetra.flavorxiv.item.CrystalingWayDeployItem;
import com.selbetra.flavorxiv.item.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

/**
 * Stationary trader placed by the Crystaling Way deployer: offers come from the "crystaling_way"
 * trade data, with 16 carrots of happiness for 1 Allagan tomestone as the fallback.
 */
public class CrystalingWayEntity extends StationaryTraderEntity {
    public CrystalingWayEntity(EntityType<? extends AbstractVillager> entityType, Level level) {
        super(entityType, level, "crystaling_way");
    }

    @Override
    protected void addFallbackTrades(MerchantOffers offers) {
        offers.add(new MerchantOffer(
                new ItemCost(ModItems.CARROT_OF_HAPPINESS.get(), 16),
                new ItemStack(ModItems.ALLAGAN_TOMESTONE.get(), 1),
                64,
                2,
                0.05f
        ));
    }

    @Override
    protected InteractionResult tryPickup(Player player) {
        return CrystalingWayDeployItem.tryPickup(player, this);
    }

    /**
     * This key also selects the themed trading screen on the client (TradeScreenTheme).
     */
    @Override
    public Component getDisplayName() {
        return Component.translatable("gui.xiv_flavor.crystaling_way.title");
    }
}
