// Stand-in for Minecraft 1.21.1 Tier, not served by a reachable registry.
package net.minecraft.world.item;

public interface Tier {
    int getUses();
    float getSpeed();
    float getAttackDamageBonus();
    net.minecraft.tags.TagKey<net.minecraft.world.level.block.Block> getIncorrectBlocksForDrops();
    int getEnchantmentValue();
    net.minecraft.world.item.crafting.Ingredient getRepairIngredient();
}
