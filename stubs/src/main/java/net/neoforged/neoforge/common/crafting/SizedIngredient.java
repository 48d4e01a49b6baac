// Stand-in for NeoForge 21.1 SizedIngredient, not served by a reachable registry.
package net.neoforged.neoforge.common.crafting;

import com.mojang.serialization.Codec;
import net.minecraft.network.codec.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public final class SizedIngredient {
    // The ingredient's fields plus "count" (default 1).
    public static final Codec<SizedIngredient> FLAT_CODEC = com.mojang.serialization.codecs.RecordCodecBuilder.<SizedIngredient>mapCodec(i -> i.group(
            Ingredient.MAP_CODEC_NONEMPTY.forGetter(SizedIngredient::ingredient),
            Codec.intRange(1, Integer.MAX_VALUE).optionalFieldOf("count", 1).forGetter(SizedIngredient::count)
    ).apply(i, SizedIngredient::new)).codec();
    public static final StreamCodec<net.minecraft.network.RegistryFriendlyByteBuf, SizedIngredient> STREAM_CODEC = StreamCodec.composite(
            Ingredient.CONTENTS_STREAM_CODEC, SizedIngredient::ingredient,
            ByteBufCodecs.VAR_INT, SizedIngredient::count,
            SizedIngredient::new);
    private final Ingredient ingredient;
    private final int count;

    /**
     * Any count is accepted here, while NeoForge's constructor throws IllegalArgumentException for
     * a count below one.
     */
    public SizedIngredient(Ingredient ingredient, int count) { this.ingredient = ingredient; this.count = count; }
    public Ingredient ingredient() { return ingredient; }
    public int count() { return count; }
    public ItemStack[] getItems() { return java.util.Arrays.stream(ingredient.getItems()).map(stack -> stack.copyWithCount(count)).toArray(ItemStack[]::new); }
}
