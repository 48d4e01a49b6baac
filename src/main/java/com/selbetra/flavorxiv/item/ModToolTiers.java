package com.selbetra.flavorxiv.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

/**
 * Static holder for custom tool tiers; it is never instantiated.
 */
public final class ModToolTiers {
    private ModToolTiers() {}

    /**
     * Уникальный Tier «XIV».
     * <ul>
     *     <li>Durability  : 65 536 использований</li>
     *     <li>Mining speed: 9.0 (чуть быстрее Алмаза)</li>
     *     <li>Damage bonus: +4 (добавляется к базовому)</li>
     *     <li>Enchantability: 30</li>
     *     <li>Tag для блоков : BlockTags.INCORRECT_FOR_NETHERITE_TOOL</li>
     *     <li>Repair-ingredient: VENAT_BADGE</li>
     * </ul>
     */
    public static final Tier XIV = new Tier() {

        // 65_536 is just over 32 times the 2031 uses of netherite.
        @Override public int getUses()                     { return 65_536; }
        @Override public float getSpeed()                  { return 9.0F;   }
        @Override public float getAttackDamageBonus()      { return 4.0F;   }

        @Override
        public TagKey<Block> getIncorrectBlocksForDrops() {
            // Блоки, с которых инструмент не получает дроп — как у незеритового
            return BlockTags.INCORRECT_FOR_NETHERITE_TOOL;
        }

        @Override public int getEnchantmentValue()         { return 30; }

        @Override
        public Ingredient getRepairIngredient() {
            // VENAT_BADGE is resolved on every call rather than in a field, so the tier can be
            // loaded before items are registered without a static-init failure.
            return Ingredient.of(ModItems.VENAT_BADGE.get());
        }
    };
}
