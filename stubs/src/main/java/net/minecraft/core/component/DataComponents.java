// Stand-in for Minecraft 1.21.1 DataComponents, not served by a reachable registry.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import java.util.Locale;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class DataComponents {
    /**
     * No stream codec here; Minecraft also syncs custom data to clients.
     */
    public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data", DataComponentType.<CustomData>builder()
            .persistent(net.minecraft.nbt.CompoundTag.CODEC.xmap(CustomData::of, CustomData::copyTag)));
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", DataComponentType.<Integer>builder()
            .persistent(Codec.intRange(1, 99)).networkSynchronized(ByteBufCodecs.VAR_INT));
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", DataComponentType.<Integer>builder()
            .persistent(Codec.intRange(1, Integer.MAX_VALUE)).networkSynchronized(ByteBufCodecs.VAR_INT));
    public static final DataComponentType<Integer> DAMAGE = register("damage", DataComponentType.<Integer>builder()
            .persistent(Codec.intRange(0, Integer.MAX_VALUE)).networkSynchronized(ByteBufCodecs.VAR_INT));
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", DataComponentType.<Component>builder()
            .persistent(Codec.STRING.xmap(json -> Component.Serializer.fromJson(json, null), c -> Component.Serializer.toJson(c, null)))
            .networkSynchronized(ByteBufCodecs.STRING_UTF8.map(json -> Component.Serializer.fromJson(json, null), c -> Component.Serializer.toJson(c, null))));
    /**
     * Unknown names throw from valueOf; Minecraft's rarity codec returns an error result instead.
     */
    public static final DataComponentType<Rarity> RARITY = register("rarity", DataComponentType.<Rarity>builder()
            .persistent(Codec.STRING.xmap(s -> Rarity.valueOf(s.toUpperCase(Locale.ROOT)), r -> r.name().toLowerCase(Locale.ROOT))).networkSynchronized(ByteBufCodecs.VAR_INT.map(i -> Rarity.values()[i], Rarity::ordinal)));
    /**
     * This and the next two have no codecs, so they can't be saved or synced; Minecraft gives each
     * both.
     */
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = register("attribute_modifiers", DataComponentType.builder());
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments", DataComponentType.builder());
    public static final DataComponentType<net.minecraft.world.food.FoodProperties> FOOD = register("food", DataComponentType.builder());

    private static <T> DataComponentType<T> register(String name, DataComponentType.Builder<T> builder) { return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, name, builder.build()); }
}
