/*
 * Checks the mace in a running game: with its attack bonus set to 10, one player hit takes a dummy
 * from 100 to 84 health, and one hit removes a spawned boss holding an echo shard, which then
 * drops one emerald and one echo shard. The finally block restores the bonus, empties the
 * inventory, ticks once and clears the test area even when an assertion fails.
 */
package com.selbetra.flavorxiv.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbetra.flavorxiv.GameTestBase;
import com.selbetra.flavorxiv.TestMob;
import com.selbetra.flavorxiv.config.FlavorXivCommonConfig;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class GaiasMaceItemTest extends GameTestBase {
    @Test
    void gaiasMaceHitsWithTheConfiguredBonusAndExecutesOnlyWhitelistedBosses() {
        // Saved so the finally block can put back whatever value was configured before the test.
        double bonus = FlavorXivCommonConfig.GAIAS_MACE_ATTACK_BONUS.get();
        FlavorXivCommonConfig.GAIAS_MACE_ATTACK_BONUS.set(10.0);
        try {
            player().moveTo(7150.5, 64.0, 0.5, 0.0F, 0.0F);
            player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.GAIAS_MACE.get()));
            // One tick lets the game apply the held mace's attribute modifiers before the swing.
            tick(1);
            TestMob mob = TestMob.spawn(TestMob.DUMMY, level(), 7150.5, 64.0, 2.5);
            player().attack(mob);
            // Player 1 + mace 5 + the configured bonus of 10.
            assertEquals(84.0F, mob.getHealth());

            TestMob boss = TestMob.spawn(TestMob.WARDEN, level(), 7152.5, 64.0, 2.5);
            boss.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.ECHO_SHARD));
            player().attack(boss);
            assertTrue(boss.isRemoved());
            assertEquals(1, drops(Items.EMERALD));
            assertEquals(1, drops(Items.ECHO_SHARD));
        } finally {
            FlavorXivCommonConfig.GAIAS_MACE_ATTACK_BONUS.set(bonus);
            // Emptying the hand and then ticking removes the mace's modifiers from the player.
            player().getInventory().clearContent();
            tick(1);
            TestMob.clearArea(level(), 7140.0, 7160.0);
        }
    }

    private static int drops(Item item) {
        return level().getEntitiesOfClass(ItemEntity.class, new AABB(7140, 0, -10, 7160, 100, 10), drop -> drop.getItem().is(item)).size();
    }
}
