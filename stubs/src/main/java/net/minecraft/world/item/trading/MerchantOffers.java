// Stand-in for Minecraft 1.21.1 MerchantOffers, not served by a reachable registry.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffers extends java.util.ArrayList<net.minecraft.world.item.trading.MerchantOffer> {
    /**
     * Encodes a bare list, while vanilla nests the list under a Recipes field, so the two formats
     * differ.
     */
    public static final com.mojang.serialization.Codec<MerchantOffers> CODEC = MerchantOffer.CODEC.listOf().xmap(MerchantOffers::new, offers -> offers);

    public MerchantOffers() {}
    private MerchantOffers(java.util.Collection<MerchantOffer> offers) { super(offers); }

    public MerchantOffer getRecipeFor(ItemStack first, ItemStack second, int index) {
        if (index > 0 && index < size()) {
            MerchantOffer offer = get(index);
            return offer.satisfiedBy(first, second) ? offer : null;
        }
        for (MerchantOffer offer : this) {
            if (offer.satisfiedBy(first, second)) return offer;
        }
        return null;
    }

    public MerchantOffers copy() { MerchantOffers copy = new MerchantOffers(); forEach(offer -> copy.add(offer.copy())); return copy; }
}
