// Stand-in for Minecraft 1.21.1 Ingredient, not served by a reachable registry.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements java.util.function.Predicate<net.minecraft.world.item.ItemStack> {
    public static final MapCodec<Ingredient> MAP_CODEC_NONEMPTY = new MapCodec<>() {
        @Override
        public <T> DataResult<Ingredient> decode(DynamicOps<T> ops, Map<String, T> input) {
            if (input.containsKey("item")) return BuiltInRegistries.ITEM.byNameCodec().parse(ops, input.get("item")).map(Ingredient::of);
            if (input.containsKey("tag")) return ResourceLocation.CODEC.parse(ops, input.get("tag")).map(id -> of(TagKey.create(Registries.ITEM, id)));
            return DataResult.error(() -> "Ingredient needs an item or a tag");
        }

        @Override
        public <T> DataResult<Map<String, T>> encode(Ingredient ingredient, DynamicOps<T> ops, Map<String, T> output) {
            if (ingredient.values.size() != 1) return DataResult.error(() -> "Only a single item or tag fits in a map ingredient");
            Value value = ingredient.values.get(0);
            output.put(value.item() != null ? "item" : "tag", ops.createString(value.item() != null ? BuiltInRegistries.ITEM.getKey(value.item()).toString() : value.tag().location().toString()));
            return DataResult.success(output);
        }
    };
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = ItemStack.STREAM_CODEC.apply(ByteBufCodecs.list())
            .map(stacks -> of(stacks.toArray(ItemStack[]::new)), ingredient -> Arrays.asList(ingredient.getItems()));
    private final List<Value> values;

    private Ingredient(List<Value> values) { this.values = List.copyOf(values); }
    public static Ingredient of(ItemLike... items) { return new Ingredient(Arrays.stream(items).map(item -> new Value(item.asItem(), null)).toList()); }
    public static Ingredient of(ItemStack... stacks) { return new Ingredient(Arrays.stream(stacks).filter(stack -> !stack.isEmpty()).map(stack -> new Value(stack.getItem(), null)).toList()); }
    public static Ingredient of(TagKey<Item> tag) { return new Ingredient(List.of(new Value(null, tag))); }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (values.isEmpty()) return stack.isEmpty();
        return values.stream().anyMatch(value -> value.item() != null ? stack.is(value.item()) : stack.is(value.tag()));
    }

    /**
     * This stub builds new stacks on every call, so changing a returned stack never shows in later
     * calls. Vanilla computes the array once and returns that same cached array.
     */
    public ItemStack[] getItems() {
        List<ItemStack> stacks = new ArrayList<>();
        for (Value value : values) {
            if (value.item() != null) stacks.add(new ItemStack(value.item()));
            else for (net.minecraft.core.Holder<Item> holder : BuiltInRegistries.ITEM.getTagOrEmpty(value.tag())) stacks.add(new ItemStack(holder));
        }
        return stacks.toArray(ItemStack[]::new);
    }

    public boolean hasNoItems() { return getItems().length == 0; }

    private record Value(Item item, TagKey<Item> tag) {}
}
