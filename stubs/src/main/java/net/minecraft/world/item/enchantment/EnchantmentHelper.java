// Stand-in for Minecraft 1.21.1 EnchantmentHelper: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

// Enchantments here carry no damage or post-attack effects, so those hooks leave the values as they are.
public class EnchantmentHelper {
    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return stack.getEnchantmentLevel(enchantment);
    }

    public static float modifyDamage(ServerLevel level, ItemStack tool, Entity entity, DamageSource damageSource, float damage) {
        return damage;
    }

    public static void doPostAttackEffects(ServerLevel level, Entity entity, DamageSource damageSource) {
    }
}
