/*
 * One displayed trade for the catalog. The compact constructor copies all three stacks, so later
 * changes to a passed-in stack, such as an offer's result, don't alter the record.
 */
package com.selbetra.flavorxiv.customtrade;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

public record TraderTrade(TraderKind trader, ItemStack firstCost, ItemStack secondCost, ItemStack result, boolean random) {
    public TraderTrade {
        firstCost = firstCost.copy();
        secondCost = secondCost.copy();
        result = result.copy();
    }

    public static TraderTrade fromOffer(TraderKind trader, MerchantOffer offer, boolean random) {
        return new TraderTrade(trader, offer.getCostA(), offer.getCostB(), offer.getResult(), random);
    }
}
