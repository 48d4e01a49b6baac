// Stand-in for NeoForge 21.1 GetEnchantmentLevelEvent: not served by a reachable registry; holds only the members this mod calls.
package net.neoforged.neoforge.event.enchanting;

import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import org.jetbrains.annotations.Nullable;

public class GetEnchantmentLevelEvent extends net.neoforged.bus.api.Event {
    private final ItemStack stack;
    private final ItemEnchantments.Mutable enchantments;
    @Nullable
    private final Holder<Enchantment> target;
    private final HolderLookup.RegistryLookup<Enchantment> lookup;

    // A null target means all enchantments of the stack are being looked up.
    public GetEnchantmentLevelEvent(ItemStack stack, ItemEnchantments.Mutable enchantments, @Nullable Holder<Enchantment> target, HolderLookup.RegistryLookup<Enchantment> lookup) {
        this.stack = stack;
        this.enchantments = enchantments;
        this.target = target;
        this.lookup = lookup;
    }

    public ItemStack getStack() {
        return stack;
    }

    public ItemEnchantments.Mutable getEnchantments() {
        return enchantments;
    }

    public boolean isTargetting(ResourceKey<Enchantment> key) {
        return target == null || target.is(key);
    }

    public Optional<Holder.Reference<Enchantment>> getHolder(ResourceKey<Enchantment> key) {
        return lookup.get(key);
    }
}
