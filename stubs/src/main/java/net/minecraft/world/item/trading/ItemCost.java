// Stand-in for Minecraft 1.21.1 ItemCost, not served by a reachable registry.
package net.minecraft.world.item.trading;

import com.mojang.serialization.Codec;
import net.minecraft.world.item.*;

public record ItemCost(net.minecraft.core.Holder<Item> item, int count) {
    public static final Codec<ItemCost> CODEC = com.mojang.serialization.codecs.RecordCodecBuilder.create(i -> i.group(
            net.minecraft.core.registries.BuiltInRegistries.ITEM.holderByNameCodec().fieldOf("id").forGetter(ItemCost::item),
            Codec.intRange(1, Integer.MAX_VALUE).optionalFieldOf("count", 1).forGetter(ItemCost::count)
    ).apply(i, ItemCost::new));

    public ItemCost(net.minecraft.world.level.ItemLike item, int count) { this(item.asItem().builtInRegistryHolder(), count); }
    public ItemStack itemStack() { return new ItemStack(item, count); }
    /**
     * Checks only the item. Vanilla also requires the stack to pass the cost's component
     * predicate, which this record lacks.
     */
    public boolean test(ItemStack stack) { return stack.is(item); }
}
