/*
 * Tests the Northstar sword's skill and its melee bonus at x 7100.5, with the cooldown set to 2
 * seconds and the bonus to 10 before each test. use calls the item's use directly; the strike it
 * starts lands 10 ticks later, taking 33 from the targeted dummy and from one 4 blocks away, which
 * also gets Glowing, while one 10 blocks off and the player are untouched. After each test the
 * inventory is emptied and 40 ticks pass, the 2-second cooldown at 20 ticks a second, before the
 * saved config is restored.
 */
package com.selbetra.flavorxiv.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbetra.flavorxiv.GameTestBase;
import com.selbetra.flavorxiv.TestMob;
import com.selbetra.flavorxiv.config.FlavorXivCommonConfig;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NorthstarItemTest extends GameTestBase {
    /**
     * Read when the test instance is created, before holdNorthstar changes them.
     */
    private final int cooldown = FlavorXivCommonConfig.NORTHSTAR_SKILL_COOLDOWN_SECONDS.get();
    private final double bonus = FlavorXivCommonConfig.NORTHSTAR_ATTACK_BONUS.get();
    private final boolean oneShot = FlavorXivCommonConfig.NORTHSTAR_ONE_SHOT_MODE.get();

    @BeforeEach
    void holdNorthstar() {
        FlavorXivCommonConfig.NORTHSTAR_SKILL_COOLDOWN_SECONDS.set(2);
        FlavorXivCommonConfig.NORTHSTAR_ATTACK_BONUS.set(10.0);
        player().moveTo(7100.5, 64.0, 0.5, 0.0F, 0.0F);
        player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.NORTHSTAR.get()));
        // One tick applies the held sword's attribute modifiers before any attack.
        tick(1);
    }

    @AfterEach
    void restore() {
        // Waits out the cooldown and leaves the player without the sword's attack bonus.
        player().getInventory().clearContent();
        tick(40);
        FlavorXivCommonConfig.NORTHSTAR_SKILL_COOLDOWN_SECONDS.set(cooldown);
        FlavorXivCommonConfig.NORTHSTAR_ATTACK_BONUS.set(bonus);
        FlavorXivCommonConfig.NORTHSTAR_ONE_SHOT_MODE.set(oneShot);
        TestMob.clearArea(level(), 7090.0, 7130.0);
    }

    private static InteractionResult use() {
        return ModItems.NORTHSTAR.get().use(level(), player(), InteractionHand.MAIN_HAND).getResult();
    }

    @Test
    void northstarStrikesAroundItsTargetTenTicksLaterAndHitsWithTheConfiguredBonus() {
        ServerPlayer player = player();
        TestMob target = TestMob.spawn(TestMob.DUMMY, level(), 7100.5, 64.0, 6.5);
        TestMob near = TestMob.spawn(TestMob.DUMMY, level(), 7104.5, 64.0, 6.5);
        TestMob far = TestMob.spawn(TestMob.DUMMY, level(), 7100.5, 64.0, 16.5);
        assertEquals(InteractionResult.CONSUME, use());
        // Nine ticks in, the target is still at 100; the tenth tick brings the strike.
        tick(9);
        assertEquals(100.0F, target.getHealth());
        tick(1);
        assertEquals(67.0F, target.getHealth());
        assertEquals(67.0F, near.getHealth());
        assertTrue(near.hasEffect(MobEffects.GLOWING));
        assertEquals(100.0F, far.getHealth());
        assertEquals(player.getMaxHealth(), player.getHealth());

        // Player 1 + tier 4 + the configured bonus of 10.
        player.attack(far);
        // The far dummy was outside the strike, so the hit starts from 100: 100 - 15 = 85.
        assertEquals(85.0F, far.getHealth());
    }

    @Test
    void northstarWithoutTargetIsRefusedAndOneShotModeKillsBySkillAndBlade() {
        assertEquals(InteractionResult.FAIL, use());
        assertEquals(List.of("No target."), messages(player()));
        // Two seconds, the configured cooldown, pass before the next use.
        tick(40);

        FlavorXivCommonConfig.NORTHSTAR_ONE_SHOT_MODE.set(true);
        TestMob target = TestMob.spawn(TestMob.DUMMY, level(), 7100.5, 64.0, 6.5);
        assertEquals(InteractionResult.CONSUME, use());
        tick(10);
        assertFalse(target.isAlive());

        // A fresh dummy next to the player lets the one-shot melee hit be checked apart from the
        // skill.
        TestMob struck = TestMob.spawn(TestMob.DUMMY, level(), 7101.5, 64.0, 2.5);
        player().attack(struck);
        assertFalse(struck.isAlive());
    }
}
