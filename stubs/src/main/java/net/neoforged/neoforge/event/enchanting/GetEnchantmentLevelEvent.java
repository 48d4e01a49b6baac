// Stand-in for NeoForge 21.1 GetEnchantmentLevelEvent, not served by a reachable registry.
package net.neoforged.neoforge.event.enchanting;

import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.*;

public class GetEnchantmentLevelEvent extends net.neoforged.bus.api.Event {
    private final ItemStack stack;
    private final ItemEnchantments.Mutable enchantments;
    private final Holder<Enchantment> target;
    private final HolderLookup.RegistryLookup<Enchantment> lookup;

    // A null target: all enchantments are looked up.
    public GetEnchantmentLevelEvent(ItemStack stack, ItemEnchantments.Mutable enchantments, Holder<Enchantment> target, HolderLookup.RegistryLookup<Enchantment> lookup) {
        this.stack = stack;
        this.enchantments = enchantments;
        this.target = target;
        this.lookup = lookup;
    }

    public ItemStack getStack() { return stack; }
    public ItemEnchantments.Mutable getEnchantments() { return enchantments; }
    public boolean isTargetting(ResourceKey<Enchantment> key) { return target == null || target.is(key); }
    public java.util.Optional<Holder.Reference<Enchantment>> getHolder(ResourceKey<Enchantment> key) { return lookup.get(key); }
}
