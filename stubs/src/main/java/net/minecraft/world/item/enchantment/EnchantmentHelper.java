// Stand-in for Minecraft 1.21.1 EnchantmentHelper, not served by a reachable registry.
package net.minecraft.world.item.enchantment;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

// Enchantments here carry no effects, so the hooks change nothing.
public class EnchantmentHelper {
    public static float modifyDamage(ServerLevel level, ItemStack tool, Entity entity, DamageSource damageSource, float damage) { return damage; }
    public static void doPostAttackEffects(ServerLevel level, Entity entity, DamageSource damageSource) {}
}
