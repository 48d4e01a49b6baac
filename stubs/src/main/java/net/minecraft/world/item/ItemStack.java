// Stand-in for Minecraft 1.21.1 ItemStack, not served by a reachable registry.
package net.minecraft.world.item;

import com.mojang.serialization.*;
import io.netty.handler.codec.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.enchanting.GetEnchantmentLevelEvent;

public final class ItemStack {
    /**
     * Unlike the game's component patch, entries here can only add or replace a component; a
     * removal key with a leading '!' is not supported.
     */
    private static final Codec<Map<DataComponentType<?>, Object>> PATCH_CODEC = new Codec<>() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<Map<DataComponentType<?>, Object>> parse(DynamicOps<T> ops, T input) {
            return ops.getMapValues(input).flatMap(entries -> {
                Map<DataComponentType<?>, Object> patch = new LinkedHashMap<>();
                for (Map.Entry<String, T> entry : entries.entrySet()) {
                    DataComponentType<Object> type = (DataComponentType<Object>) BuiltInRegistries.DATA_COMPONENT_TYPE.getOptional(ResourceLocation.parse(entry.getKey())).orElse(null);
                    if (type == null || type.codec() == null) return DataResult.error(() -> "Unknown component: " + entry.getKey());
                    DataResult<Object> value = type.codec().parse(ops, entry.getValue());
                    if (value.isError()) return DataResult.error(() -> "Bad component " + entry.getKey() + ": " + value);
                    patch.put(type, value.getOrThrow());
                }
                return DataResult.success(patch);
            });
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<DataComponentType<?>, Object> patch) {
            Map<String, T> out = new LinkedHashMap<>();
            patch.forEach((type, value) -> {
                if (type.codec() != null) out.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), ((Codec<Object>) type.codec()).encodeStart(ops, value).getOrThrow());
            });
            return DataResult.success(ops.createMap(out));
        }
    };
    public static final Codec<ItemStack> CODEC = com.mojang.serialization.codecs.RecordCodecBuilder.create(i -> i.group(
            BuiltInRegistries.ITEM.holderByNameCodec().validate(item -> item.value() == Items.AIR ? DataResult.error(() -> "Item must not be minecraft:air") : DataResult.success(item))
                    .fieldOf("id").forGetter(ItemStack::getItemHolder),
            Codec.intRange(1, 99).optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
            PATCH_CODEC.optionalFieldOf("components", Map.of()).forGetter(stack -> stack.patch)
    ).apply(i, ItemStack::new));
    public static final Codec<ItemStack> STRICT_CODEC = CODEC.validate(stack -> stack.getCount() > stack.getMaxStackSize()
            ? DataResult.error(() -> "Item stack with stack size of " + stack.getCount() + " was larger than maximum: " + stack.getMaxStackSize()) : DataResult.success(stack));
    @SuppressWarnings("unchecked")
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of((buf, stack) -> {
        buf.writeVarInt(stack.getCount());
        if (stack.isEmpty()) return;
        buf.writeUtf(BuiltInRegistries.ITEM.getKey(stack.item).toString());
        Map<DataComponentType<?>, Object> synced = new LinkedHashMap<>(stack.patch);
        synced.keySet().removeIf(type -> type.streamCodec() == null);
        buf.writeVarInt(synced.size());
        synced.forEach((type, value) -> {
            buf.writeUtf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString());
            ((DataComponentType<Object>) type).streamCodec().encode(buf, value);
        });
    }, buf -> {
        int count = buf.readVarInt();
        if (count <= 0) return ItemStack.EMPTY;
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(buf.readUtf()));
        Map<DataComponentType<?>, Object> patch = new LinkedHashMap<>();
        for (int n = buf.readVarInt(); n > 0; n--) {
            DataComponentType<Object> type = (DataComponentType<Object>) BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(buf.readUtf()));
            patch.put(type, type.streamCodec().decode(buf));
        }
        return new ItemStack(item, count, patch);
    });
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of((buf, stack) -> {
        if (stack.isEmpty()) throw new EncoderException("Empty ItemStack not allowed");
        OPTIONAL_STREAM_CODEC.encode(buf, stack);
    }, buf -> {
        ItemStack stack = OPTIONAL_STREAM_CODEC.decode(buf);
        if (stack.isEmpty()) throw new DecoderException("Empty ItemStack not allowed");
        return stack;
    });
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0, new LinkedHashMap<>());

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> patch;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(Holder<Item> item) { this(item.value(), 1); }
    public ItemStack(Holder<Item> item, int count) { this(item.value(), count); }
    public ItemStack(ItemLike item, int count) { this(item.asItem(), count, new LinkedHashMap<>()); }
    private ItemStack(Holder<Item> item, int count, Map<DataComponentType<?>, Object> patch) { this(item.value(), count, new LinkedHashMap<>(patch)); }
    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> patch) { this.item = item; this.count = count; this.patch = patch; }
    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public Holder<Item> getItemHolder() { return getItem().builtInRegistryHolder(); }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int amount) { setCount(count + amount); }
    public void shrink(int amount) { grow(-amount); }
    public void consume(int amount, LivingEntity entity) { if (!(entity instanceof Player player && player.hasInfiniteMaterials())) shrink(amount); }
    public void limitSize(int max) { if (!isEmpty() && count > max) setCount(max); }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count, new LinkedHashMap<>(patch)); }
    public ItemStack copyWithCount(int count) { return isEmpty() ? EMPTY : new ItemStack(item, count, new LinkedHashMap<>(patch)); }
    public ItemStack copyAndClear() { ItemStack copy = copy(); setCount(0); return copy; }
    public boolean is(Item item) { return getItem() == item; }
    public boolean is(net.minecraft.tags.TagKey<Item> tag) { return getItemHolder().is(tag); }
    public boolean is(Holder<Item> holder) { return getItem() == holder.value(); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return patch.containsKey(type) ? (T) patch.get(type) : item == null ? null : item.components().get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    public boolean has(DataComponentType<?> type) { return get(type) != null; }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        T old = (T) get(type);
        if (value == null) patch.remove(type);
        else patch.put(type, value);
        return old;
    }

    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
    public boolean isStackable() { return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged()); }
    /**
     * The game also returns false when the stack has the unbreakable component; that check is not
     * made here.
     */
    public boolean isDamageableItem() { return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE); }
    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }
    public int getDamageValue() { return Math.max(0, Math.min(getOrDefault(DataComponents.DAMAGE, 0), getMaxDamage())); }
    public void setDamageValue(int damage) { set(DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage()))); }
    public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }

    /**
     * The game's version acts only on a server level and lets enchantments change the amount
     * first; here the full amount applies on either side.
     */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (!isDamageableItem() || amount <= 0 || entity instanceof Player player && player.hasInfiniteMaterials()) return;
        int damage = getDamageValue() + amount;
        setDamageValue(damage);
        if (damage >= getMaxDamage()) {
            Item broken = getItem();
            shrink(1);
            entity.onEquippedItemBroken(broken, slot);
        }
    }

    /**
     * The game raises the rarity of an enchanted stack, common or uncommon to rare and rare to
     * epic; here the stored value is returned unchanged.
     */
    public Rarity getRarity() { return getOrDefault(DataComponents.RARITY, Rarity.COMMON); }
    public ItemEnchantments getEnchantments() { return getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY); }

    public int getEnchantmentLevel(Holder<Enchantment> enchantment) {
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(getEnchantments());
        HolderLookup.RegistryLookup<Enchantment> lookup = CommonHooks.resolveLookup(Registries.ENCHANTMENT);
        if (lookup != null) NeoForge.EVENT_BUS.post(new GetEnchantmentLevelEvent(this, enchantments, enchantment, lookup));
        return enchantments.getLevel(enchantment);
    }

    public Component getHoverName() { Component name = get(DataComponents.CUSTOM_NAME); return name != null ? name : getItem().getName(this); }

    /**
     * Only the name line, the item's own text and the tooltip event are produced here; the game
     * also adds lines for components such as enchantments, lore and attribute modifiers.
     */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.empty().append(getHoverName()).withStyle(getRarity().color()));
        getItem().appendHoverText(this, context, lines, flag);
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.ItemTooltipEvent(this, player, lines, flag, context));
        return lines;
    }

    public net.minecraft.world.food.FoodProperties getFoodProperties(LivingEntity entity) { return getItem().getFoodProperties(this, entity); }

    /**
     * The game also passes modifiers that come from enchantments; only the stack's attribute
     * component is walked here.
     */
    public void forEachModifier(EquipmentSlot slot, java.util.function.BiConsumer<Holder<Attribute>, AttributeModifier> action) {
        getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, net.minecraft.world.item.component.ItemAttributeModifiers.EMPTY).forEach(slot, action);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity livingEntity) { return getItem().finishUsingItem(this, level, livingEntity); }
    public int getUseDuration(LivingEntity entity) { return getItem().getUseDuration(this, entity); }
    public void onUseTick(Level level, LivingEntity livingEntity, int remaining) { getItem().onUseTick(level, livingEntity, this, remaining); }
    public boolean hurtEnemy(LivingEntity target, Player attacker) { return getItem().hurtEnemy(this, target, attacker); }

    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        return CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), this).getOrThrow();
    }

    public Tag save(HolderLookup.Provider registries, Tag prefix) { ((CompoundTag) prefix).merge((CompoundTag) save(registries)); return prefix; }

    /**
     * Bad data yields an empty Optional with no message; the game logs the error.
     */
    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        return CODEC.parse(registries.createSerializationContext(NbtOps.INSTANCE), tag).result();
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    public static boolean isSameItem(ItemStack first, ItemStack second) { return first.is(second.getItem()); }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        if (!first.is(second.getItem())) return false;
        if (first.isEmpty() && second.isEmpty()) return true;
        Set<DataComponentType<?>> types = new HashSet<>(first.patch.keySet());
        types.addAll(second.patch.keySet());
        for (DataComponentType<?> type : types) {
            if (!Objects.equals(first.get(type), second.get(type))) return false;
        }
        return true;
    }

    public static boolean matches(ItemStack first, ItemStack second) {
        return first == second || first.getCount() == second.getCount() && isSameItemSameComponents(first, second);
    }

    @Override
    public String toString() { return getCount() + " " + getItem(); }
}
