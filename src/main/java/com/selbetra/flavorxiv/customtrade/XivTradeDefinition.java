/*
 * Holds one trade entry parsed from a trade file. toMerchantOffer turns it into a vanilla
 * MerchantOffer, or returns empty when either item id is unregistered or a count or use limit is
 * not positive.
 */
package com.selbetra.flavorxiv.customtrade;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;

public record XivTradeDefinition(
        ResourceLocation input,
        int inputCount,
        ResourceLocation output,
        int outputCount,
        int maxUses,
        int xp,
        float priceMultiplier
) {
    public Optional<MerchantOffer> toMerchantOffer() {
        Optional<Item> input = BuiltInRegistries.ITEM.getOptional(this.input);
        Optional<Item> output = BuiltInRegistries.ITEM.getOptional(this.output);
        // getOptional is empty for an id that names no registered item. xp and priceMultiplier are
        // passed through without any range check.
        if (input.isEmpty() || output.isEmpty() || inputCount <= 0 || outputCount <= 0 || maxUses <= 0) {
            return Optional.empty();
        }

        // Only a single ItemCost is given, so the resulting offer has no second cost.
        MerchantOffer offer = new MerchantOffer(
                new ItemCost(input.get(), inputCount),
                new ItemStack(output.get(), outputCount),
                maxUses,
                xp,
                priceMultiplier
        );
        return Optional.of(offer);
    }
}
