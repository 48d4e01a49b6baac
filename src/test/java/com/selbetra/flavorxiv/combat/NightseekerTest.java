/*
 * Drives the Nightseeker staff in the running game. Pressing attack starts a cast animation on the
 * client, a bolt is released at RELEASE_TICK, and its burst damages every entity near the impact
 * except the owner. DrawRecorder collects vertices by render type so the test can check what is
 * drawn on each tick. press is shared with the Poison Sting tests, and bolts finds projectiles
 * near a given x.
 */
package com.selbetra.flavorxiv.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbetra.flavorxiv.GameTestBase;
import com.selbetra.flavorxiv.client.DrawRecorder;
import com.selbetra.flavorxiv.client.NightseekerCastingClient;
import com.selbetra.flavorxiv.client.NightseekerRenderTypes;
import com.selbetra.flavorxiv.config.FlavorXivCommonConfig;
import com.selbetra.flavorxiv.entity.NightseekerSpellProjectileEntity;
import com.selbetra.flavorxiv.item.ModItems;
import com.selbetra.flavorxiv.item.NightseekerItem;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class NightseekerTest extends GameTestBase {
	@Test
	void anAttackPressCastsAHomingBoltWhoseDrawnBurstHurtsAllNearButTheOwner() {
		hold(8000.5);
		// With nothing in range, a press sends "No target." and starts no animation.
		press();
		assertEquals(List.of("No target."), messages(player()));
		assertNull(NightseekerCastingClient.animation(game.minecraft.player));
		tick(20);
		// The beside target stands 1.5 blocks from the main target along x.
		SpellTarget target = SpellTarget.spawn(level(), 8000.5, 3.0);
		SpellTarget beside = SpellTarget.spawn(level(), 8002.0, 3.0);
		// Inside the 3-block cube around the burst but outside its sphere.
		SpellTarget corner = SpellTarget.spawn(level(), 8003.0, 5.5);
		try (DrawRecorder recorder = DrawRecorder.install()) {
			press();
			assertNotNull(NightseekerCastingClient.animation(game.minecraft.player));
			// Casting does not swing the arm.
			assertFalse(game.minecraft.player.swinging);
			// No bolt exists one tick before the release tick; clearing the vertices then leaves
			// only the release tick's draws to check.
			tick(NightseekerCastSequence.RELEASE_TICK - 1);
			assertTrue(bolts(8000).isEmpty());
			recorder.vertices.clear();
			tick(1);
			NightseekerSpellProjectileEntity bolt = bolts(8000).getFirst();
			// An ice bolt is drawn as a javelin and the other variants as an orb.
			assertTrue(recorder.vertices.containsKey(bolt.getVariant() == NightseekerSpellRules.ICE
					? NightseekerRenderTypes.ICE_JAVELIN : NightseekerRenderTypes.STYLIZED_ORB));
			// The bolt gets up to 10 ticks to hit; the loop ends as soon as the bolt is removed.
			for (int i = 0; i < 10 && !bolt.isRemoved(); i++) tick(1);

			// The expected health is 500 minus the rules' damage for the bolt's variant at the
			// configured base. Both nearby targets take it, while the corner target and the caster
			// stay at full health.
			float hurt = 500.0F - NightseekerSpellRules.damage(bolt.getVariant(), FlavorXivCommonConfig.nightseekerBaseDamage());
			assertEquals(hurt, target.getHealth());
			assertEquals(hurt, beside.getHealth());
			assertEquals(500.0F, corner.getHealth());
			assertEquals(player().getMaxHealth(), player().getHealth());
			// The trail is gone by now; the burst is still drawn.
			tick(15);
			// One tick is recorded on its own, and any render type whose name contains
			// nightseeker_ counts as a draw.
			recorder.vertices.clear();
			tick(1);
			assertTrue(recorder.drawn("nightseeker_") > 0);
			// After another 60 ticks, nothing with that name is drawn.
			tick(60);
			recorder.vertices.clear();
			tick(1);
			assertEquals(0, recorder.drawn("nightseeker_"));
		}
	}

	@Test
	void fireBurnsIceSlowsAndLightningHitsHarder() {
		// castSpell is called directly with each spell index, bypassing the key. The three targets
		// stand 10 blocks apart at x 8040.5, 8050.5 and 8060.5, all inside the 20-block search box
		// around 8050.
		player().moveTo(8050.5, 64.0, 0.5, 0.0F, 0.0F);
		SpellTarget[] targets = new SpellTarget[3];
		for (int spell = 0; spell < 3; spell++) {
			targets[spell] = SpellTarget.spawn(level(), 8040.5 + spell * 10, 6.0);
			NightseekerItem.castSpell(level(), player(), targets[spell], spell);
		}
		// Waits up to 40 ticks, stopping early once no bolt is left near 8050.
		for (int i = 0; i < 40 && !bolts(8050).isEmpty(); i++) tick(1);
		float base = (float) FlavorXivCommonConfig.nightseekerBaseDamage();
		// Fire takes the base damage and sets the target burning, lightning takes 1.5 times the
		// base without fire, and ice takes the base and slows without fire.
		assertEquals(500.0F - base, targets[0].getHealth());
		assertTrue(targets[0].getRemainingFireTicks() > 0);
		assertFalse(targets[0].hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
		assertEquals(500.0F - base * 1.5F, targets[1].getHealth());
		assertEquals(0, targets[1].getRemainingFireTicks());
		assertFalse(targets[1].hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
		assertEquals(500.0F - base, targets[2].getHealth());
		assertEquals(0, targets[2].getRemainingFireTicks());
		assertTrue(targets[2].hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
	}

	@Test
	void aCastWhoseStaffIsSwappedOutBeforeTheReleaseStopsAndReleasesNothing() {
		// Putting in a new stack of the same item counts as a swap. The animation is gone one tick
		// later, and after a full DURATION no bolt exists and the target is unhurt.
		hold(8080.5);
		SpellTarget target = SpellTarget.spawn(level(), 8080.5, 3.0);
		press();
		assertNotNull(NightseekerCastingClient.animation(game.minecraft.player));
		tick(3);
		player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.NIGHTSEEKER.get()));
		tick(1);
		assertNull(NightseekerCastingClient.animation(game.minecraft.player));
		tick(NightseekerCastSequence.DURATION);
		assertTrue(bolts(8080).isEmpty());
		assertEquals(500.0F, target.getHealth());
	}

	/**
	 * Moves the player, gives it the staff, clears any swing and waits a full COOLDOWN, so an
	 * earlier cast cannot block the next press.
	 */
	private static void hold(double x) {
		player().moveTo(x, 64.0, 0.5, 0.0F, 0.0F);
		player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.NIGHTSEEKER.get()));
		game.minecraft.player.swinging = false;
		tick(NightseekerCastSequence.COOLDOWN);
	}

	/**
	 * Holds the attack key down for exactly one client tick, then releases it.
	 */
	static void press() {
		game.minecraft.options.keyAttack.setDown(true);
		tick(1);
		game.minecraft.options.keyAttack.setDown(false);
	}

	private static List<NightseekerSpellProjectileEntity> bolts(int x) {
		// Searches a box 40 blocks wide in x and z around the given x, between y 40 and 90, and
		// accepts every projectile in it.
		return level().getEntitiesOfClass(NightseekerSpellProjectileEntity.class, new AABB(x - 20, 40, -20, x + 20, 90, 20), bolt -> true);
	}
}
