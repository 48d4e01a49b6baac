/*
 * Splits trades into JEI categories, one per constant. Each constant pairs a trader kind with a
 * random flag and owns the recipe type xiv_flavor:trade/<id>. HoneyBLovely has two groups, one for
 * its random trades and one for the rest, while every other group takes only non-random trades.
 * Because contains checks both fields, a random trade from another trader belongs to no group.
 */
package com.selbetra.flavorxiv.compat.jei;

import com.selbetra.flavorxiv.customtrade.TraderKind;
import com.selbetra.flavorxiv.customtrade.TraderTrade;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.resources.ResourceLocation;

public enum TraderJeiGroup {
    CRYSTALING_WAY(TraderKind.CRYSTALING_WAY, "crystaling_way", false),
    WICKED_THUNDER(TraderKind.WICKED_THUNDER, "wicked_thunder", false),
    HONEY_B_LOVELY(TraderKind.HONEY_B_LOVELY, "honey_b_lovely", false),
    HONEY_B_LOVELY_RANDOM(TraderKind.HONEY_B_LOVELY, "honey_b_lovely_random", true),
    MOG_TRADER(TraderKind.MOG_TRADER, "mog_trader", false);

    private final TraderKind trader;
    private final String id;
    private final boolean random;
    private final RecipeType<TraderTrade> recipeType;

    TraderJeiGroup(TraderKind trader, String id, boolean random) {
        this.trader = trader;
        this.id = id;
        this.random = random;
        // The recipe type is built once per constant, so recipeType() returns the same instance on
        // every call.
        recipeType = new RecipeType<>(
                ResourceLocation.fromNamespaceAndPath("xiv_flavor", "trade/" + id),
                TraderTrade.class);
    }

    public TraderKind trader() { return trader; }
    public String id() { return id; }
    public RecipeType<TraderTrade> recipeType() { return recipeType; }

    public boolean contains(TraderTrade trade) {
        return trade.trader() == trader && trade.random() == random;
    }
}
