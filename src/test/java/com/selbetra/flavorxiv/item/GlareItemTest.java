/*
 * Exercises the Glare through cast, which calls the item's use and then waits 30 ticks so each
 * cast starts off cooldown. Every test starts with the player at x 7000.5 holding the Glare and
 * three Ambrosial Water, with healing limited to the patient mob type, and the config values
 * captured in the fields are restored afterwards. The first test follows one Afflatus count: a
 * heal adds a stack and spends a water, a hit on a dummy deals 2, and at 16 stacks the next cast
 * releases Afflatus for 4 damage, resetting the count without spending water.
 */
package com.selbetra.flavorxiv.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.selbetra.flavorxiv.GameTestBase;
import com.selbetra.flavorxiv.TestMob;
import com.selbetra.flavorxiv.config.FlavorXivCommonConfig;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GlareItemTest extends GameTestBase {
    /**
     * Captured when the test instance is created, before holdGlare overwrites the whitelist, so
     * restore can put back the configured values.
     */
    private final List<? extends String> whitelist = FlavorXivCommonConfig.GLARE_HEAL_WHITELIST.get();
    private final boolean oneShot = FlavorXivCommonConfig.GLARE_AFFLATUS_ONE_SHOT.get();
    private final boolean requireWater = FlavorXivCommonConfig.GLARE_REQUIRE_AMBROSIAL_WATER.get();
    /**
     * Kept so tests can read and set the Afflatus count stored on this exact stack.
     */
    private ItemStack glare;

    @BeforeEach
    void holdGlare() {
        player().moveTo(7000.5, 64.0, 0.5, 0.0F, 0.0F);
        glare = new ItemStack(ModItems.GLARE.get());
        player().setItemInHand(InteractionHand.MAIN_HAND, glare);
        player().setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.AMBROSIAL_WATER.get(), 3));
        FlavorXivCommonConfig.GLARE_HEAL_WHITELIST.set(List.of("xiv_flavor_test:patient"));
    }

    @AfterEach
    void restore() {
        FlavorXivCommonConfig.GLARE_HEAL_WHITELIST.set(whitelist);
        FlavorXivCommonConfig.GLARE_AFFLATUS_ONE_SHOT.set(oneShot);
        FlavorXivCommonConfig.GLARE_REQUIRE_AMBROSIAL_WATER.set(requireWater);
        TestMob.clearArea(level(), 6990.0, 7010.0);
    }

    /** Uses the Glare in the main hand, then waits out its cooldown. */
    private InteractionResult cast() {
        InteractionResult result = ModItems.GLARE.get().use(level(), player(), InteractionHand.MAIN_HAND).getResult();
        tick(30);
        return result;
    }

    @Test
    void glareHealsAWhitelistedNpcHurtsAMobAndReleasesAfflatusAtSixteenStacks() {
        ServerPlayer player = player();
        TestMob patient = TestMob.spawn(TestMob.PATIENT, level(), 7000.5, 64.0, 4.5);
        patient.setHealth(50.0F);
        // The patient starts at 50 so the heal shows: 50 + 1 = 51, one stack gained, water 3 to 2.
        assertEquals(InteractionResult.CONSUME, cast());
        assertEquals(51.0F, patient.getHealth());
        assertEquals(1, GlareItem.getAfflatusStacks(glare));
        assertEquals(2, player.getOffhandItem().getCount());
        // Discarding the patient leaves the dummy as the only mob at the spot the casts aim at.
        patient.discard();

        TestMob mob = TestMob.spawn(TestMob.DUMMY, level(), 7000.5, 64.0, 4.5);
        // At 15 the next hit on the dummy makes 16 and announces that Afflatus is ready.
        GlareItem.setAfflatusStacks(glare, 15);
        // Reading the messages discards what earlier casts sent, so the next check sees only this
        // cast's chat.
        messages(player);
        cast();
        assertEquals(98.0F, mob.getHealth());
        assertEquals(16, GlareItem.getAfflatusStacks(glare));
        assertEquals(List.of("Afflatus is ready!"), messages(player));
        assertEquals(1, player.getOffhandItem().getCount());

        // The release deals 4 (98 to 94), drops the count to 0 and leaves the off-hand water at 1.
        assertEquals(InteractionResult.CONSUME, cast());
        assertEquals(94.0F, mob.getHealth());
        assertEquals(0, GlareItem.getAfflatusStacks(glare));
        assertEquals(1, player.getOffhandItem().getCount());
    }

    @Test
    void glareRefusesWithoutTargetOrWaterAndKeepsAfflatusOffHealableTargets() {
        ServerPlayer player = player();
        assertEquals(InteractionResult.FAIL, cast());
        assertEquals(List.of("No target."), messages(player));

        TestMob mob = TestMob.spawn(TestMob.DUMMY, level(), 7000.5, 64.0, 4.5);
        // With an emerald in the off hand the cast fails before any damage is dealt.
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.EMERALD));
        assertEquals(InteractionResult.FAIL, cast());
        assertEquals(List.of("Hold Ambrosial Water in your off hand."), messages(player));
        assertEquals(100.0F, mob.getHealth());
        FlavorXivCommonConfig.GLARE_REQUIRE_AMBROSIAL_WATER.set(false);
        assertEquals(InteractionResult.CONSUME, cast());
        assertEquals(98.0F, mob.getHealth());
        // The emerald is still 1, so with the requirement off nothing is taken from the off hand.
        assertEquals(1, player.getOffhandItem().getCount());
        mob.discard();

        TestMob patient = TestMob.spawn(TestMob.PATIENT, level(), 7000.5, 64.0, 4.5);
        patient.setHealth(50.0F);
        // A full count blocks the heal on the patient: its health and the stack count stay as they
        // were.
        GlareItem.setAfflatusStacks(glare, 16);
        assertEquals(InteractionResult.FAIL, cast());
        assertEquals(List.of("Afflatus is full: release it first."), messages(player));
        assertEquals(50.0F, patient.getHealth());
        assertEquals(16, GlareItem.getAfflatusStacks(glare));
    }

    @Test
    void oneShotAfflatusKillsRollsExtraLootAndTakesBackItsBonus() {
        FlavorXivCommonConfig.GLARE_AFFLATUS_ONE_SHOT.set(true);
        TestMob mob = TestMob.spawn(TestMob.DUMMY, level(), 7000.5, 64.0, 4.5);
        GlareItem.setAfflatusStacks(glare, 16);
        assertEquals(InteractionResult.CONSUME, cast());
        assertFalse(mob.isAlive());
        assertEquals(0, GlareItem.getAfflatusStacks(glare));
        // Attack damage back at the player's 1.0 shows the one-shot bonus is taken off after the
        // kill.
        assertEquals(1.0, player().getAttributeValue(Attributes.ATTACK_DAMAGE));
        // One emerald from the death, one from the extra roll.
        assertEquals(2, level().getEntitiesOfClass(ItemEntity.class, new AABB(6990, 0, -10, 7010, 100, 10),
                item -> item.getItem().is(Items.EMERALD)).size());
    }
}
