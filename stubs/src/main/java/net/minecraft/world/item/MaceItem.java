// Stand-in for Minecraft 1.21.1 MaceItem, not served by a reachable registry.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public class MaceItem extends Item {
    public MaceItem(Properties properties) { super(properties); }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) { return true; }
}
