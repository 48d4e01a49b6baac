// Stand-in for Minecraft 1.21.1 ItemEnchantments, not served by a reachable registry.
package net.minecraft.world.item.enchantment;

import java.util.*;
import net.minecraft.core.Holder;

public class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
    final Map<Holder<Enchantment>, Integer> enchantments;

    ItemEnchantments(Map<Holder<Enchantment>, Integer> enchantments) { this.enchantments = Map.copyOf(enchantments); }

    @Override
    public boolean equals(Object other) { return other == this || other instanceof ItemEnchantments e && enchantments.equals(e.enchantments); }

    @Override
    public int hashCode() { return enchantments.hashCode(); }

    public static class Mutable {
        private final Map<Holder<Enchantment>, Integer> enchantments;

        /**
         * Changes stay in this copy: this stub has nothing that turns a Mutable back into an
         * ItemEnchantments, as vanilla's toImmutable does.
         */
        public Mutable(ItemEnchantments enchantments) { this.enchantments = new LinkedHashMap<>(enchantments.enchantments); }

        public void set(Holder<Enchantment> enchantment, int level) {
            if (level <= 0) enchantments.remove(enchantment);
            else enchantments.put(enchantment, Math.min(level, 255));
        }

        public int getLevel(Holder<Enchantment> enchantment) { return enchantments.getOrDefault(enchantment, 0); }
    }
}
