// Stand-in for Minecraft 1.21.1 MerchantOffer, not served by a reachable registry.
package net.minecraft.world.item.trading;

import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    public static final Codec<MerchantOffer> CODEC = new MapCodec<MerchantOffer>() {
        @Override
        public <T> DataResult<MerchantOffer> decode(DynamicOps<T> ops, Map<String, T> input) {
            try {
                return DataResult.success(new MerchantOffer(ItemCost.CODEC.parse(ops, input.get("buy")).getOrThrow(),
                        input.containsKey("buyB") ? Optional.of(ItemCost.CODEC.parse(ops, input.get("buyB")).getOrThrow()) : Optional.empty(),
                        ItemStack.CODEC.parse(ops, input.get("sell")).getOrThrow(), number(ops, input, "uses").intValue(), number(ops, input, "maxUses").intValue(),
                        number(ops, input, "xp").intValue(), number(ops, input, "priceMultiplier").floatValue()));
            } catch (RuntimeException e) {
                return DataResult.error(() -> "Bad merchant offer: " + e.getMessage());
            }
        }

        // Each absent key reads as 0, so an offer without maxUses is out of stock at once. Vanilla
        // defaults maxUses to 4 and xp to 1, and a malformed number falls back to its default
        // instead of failing the offer.
        private static <T> Number number(DynamicOps<T> ops, Map<String, T> input, String key) {
            return input.containsKey(key) ? ops.getNumberValue(input.get(key)).getOrThrow() : 0;
        }

        @Override
        public <T> DataResult<Map<String, T>> encode(MerchantOffer offer, DynamicOps<T> ops, Map<String, T> output) {
            output.put("buy", ItemCost.CODEC.encodeStart(ops, offer.baseCostA).getOrThrow());
            offer.costB.ifPresent(cost -> output.put("buyB", ItemCost.CODEC.encodeStart(ops, cost).getOrThrow()));
            output.put("sell", ItemStack.CODEC.encodeStart(ops, offer.result).getOrThrow());
            output.put("uses", ops.createNumeric(offer.uses));
            output.put("maxUses", ops.createNumeric(offer.maxUses));
            output.put("xp", ops.createNumeric(offer.xp));
            output.put("priceMultiplier", ops.createNumeric(offer.priceMultiplier));
            return DataResult.success(output);
        }
    }.codec();
    private final ItemCost baseCostA;
    private final Optional<ItemCost> costB;
    private final ItemStack result;
    private int uses;
    private final int maxUses;
    private final float priceMultiplier;
    private final int xp;

    public MerchantOffer(ItemCost baseCostA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(baseCostA, Optional.empty(), result, maxUses, xp, priceMultiplier);
    }

    public MerchantOffer(ItemCost baseCostA, Optional<ItemCost> costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(baseCostA, costB, result, 0, maxUses, xp, priceMultiplier);
    }

    public MerchantOffer(ItemCost baseCostA, Optional<ItemCost> costB, ItemStack result, int uses, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = baseCostA;
        this.costB = costB;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
    }

    public ItemStack getBaseCostA() { return baseCostA.itemStack(); }

    /**
     * This stub has no demand or special-price adjustment, and priceMultiplier never affects the
     * price. The cost is the base count clamped to between 1 and the max stack size, so a base of
     * 70 emeralds gives 64.
     */
    public ItemStack getCostA() {
        ItemStack cost = baseCostA.itemStack();
        return cost.copyWithCount(Math.max(1, Math.min(cost.getCount(), cost.getMaxStackSize())));
    }

    public ItemStack getCostB() { return costB.map(ItemCost::itemStack).orElse(ItemStack.EMPTY); }
    public ItemCost getItemCostA() { return baseCostA; }
    public Optional<ItemCost> getItemCostB() { return costB; }
    public ItemStack getResult() { return result; }
    public ItemStack assemble() { return result.copy(); }
    public int getMaxUses() { return maxUses; }
    public void increaseUses() { uses++; }
    public boolean isOutOfStock() { return uses >= maxUses; }
    public int getXp() { return xp; }
    public float getPriceMultiplier() { return priceMultiplier; }

    public boolean satisfiedBy(ItemStack first, ItemStack second) {
        return baseCostA.test(first) && first.getCount() >= getCostA().getCount()
                && (costB.isEmpty() ? second.isEmpty() : costB.get().test(second) && second.getCount() >= costB.get().count());
    }

    public boolean take(ItemStack first, ItemStack second) {
        if (!satisfiedBy(first, second)) return false;
        first.shrink(getCostA().getCount());
        costB.ifPresent(cost -> second.shrink(cost.count()));
        return true;
    }

    public MerchantOffer copy() { return new MerchantOffer(baseCostA, costB, result.copy(), uses, maxUses, xp, priceMultiplier); }
}
