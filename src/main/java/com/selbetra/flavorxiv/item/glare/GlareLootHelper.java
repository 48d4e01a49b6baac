/*
 * Rolls a target's entity loot table extra times and drops each result as an item entity at the
 * target's position. The player is filled into each roll as both the attacker and the last player
 * to deal damage. Nothing happens when the roll count is zero or negative, or when the table is
 * LootTable.EMPTY.
 */
package com.selbetra.flavorxiv.item.glare;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public final class GlareLootHelper {
    private GlareLootHelper() {
    }

    public static void spawnExtraLootRolls(
            ServerLevel level,
            Player player,
            LivingEntity target,
            DamageSource source,
            int extraRolls
    ) {
        if (extraRolls <= 0) {
            return;
        }

        // The table is looked up through the server's reloadable registries, so it follows the
        // currently loaded data packs; EMPTY is matched by identity.
        LootTable table = level.getServer().reloadableRegistries().getLootTable(target.getLootTable());
        if (table == LootTable.EMPTY) {
            return;
        }

        for (int i = 0; i < extraRolls; i++) {
            // A fresh context is built on every roll; setting LAST_DAMAGE_PLAYER lets table
            // conditions that require a kill by a player pass.
            LootParams.Builder context = new LootParams.Builder(level)
                    .withParameter(LootContextParams.THIS_ENTITY, target)
                    .withParameter(LootContextParams.DAMAGE_SOURCE, source)
                    .withParameter(LootContextParams.ORIGIN, target.position())
                    .withParameter(LootContextParams.ATTACKING_ENTITY, player)
                    .withParameter(LootContextParams.LAST_DAMAGE_PLAYER, player)
                    .withOptionalParameter(LootContextParams.DIRECT_ATTACKING_ENTITY, player);

            // Each call draws new random results, so three extra rolls can give three different
            // sets of drops.
            List<ItemStack> drops = table.getRandomItems(context.create(LootContextParamSets.ENTITY));
            for (ItemStack drop : drops) {
                if (drop.isEmpty()) {
                    continue;
                }
                // Drops at the target's feet with a copy, so the spawned entity does not share the
                // stack object returned by the table.
                ItemEntity itemEntity = new ItemEntity(
                        level,
                        target.getX(),
                        target.getY(),
                        target.getZ(),
                        drop.copy()
                );
                level.addFreshEntity(itemEntity);
            }
        }
    }
}
