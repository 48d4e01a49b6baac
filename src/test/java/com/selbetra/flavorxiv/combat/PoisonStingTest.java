/*
 * Drives the Poison Sting weapon in the running game. Each combo stage hits at its impact tick,
 * adds a mark to every target it reaches in sight, and draws its effect; the third stack on a
 * target bursts for extra damage and applies wither. Mark levels are read through
 * ClientPoisonStingIconData, and a marked target rendered through a bare LivingEntityRenderer
 * draws the mark texture. The second test calls PoisonStingMarkManager directly for stack expiry
 * and the lock period, and the third test cancels an attack by swapping the weapon.
 */
package com.selbetra.flavorxiv.combat;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.selbetra.flavorxiv.GameTestBase;
import com.selbetra.flavorxiv.client.ClientPoisonStingIconData;
import com.selbetra.flavorxiv.client.DrawRecorder;
import com.selbetra.flavorxiv.client.PoisonStingClient;
import com.selbetra.flavorxiv.config.FlavorXivCommonConfig;
import com.selbetra.flavorxiv.item.ModItems;
import com.selbetra.flavorxiv.util.PoisonStingMarkManager;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class PoisonStingTest extends GameTestBase {
	@Test
	void theComboHitsWhatEachStageReachesInSightAndTheThirdHitBurstsAMarkedTarget() {
		hold(8100.5);
		// The stone block stands between the player and the fourth target, so that target is never
		// hit.
		level().setBlock(new BlockPos(8102, 65, 0), Blocks.STONE.defaultBlockState(), 3);
		// Ahead, behind, ahead beyond the sweeps but within the thrust, and beside behind a wall.
		SpellTarget[] targets = {SpellTarget.spawn(level(), 8100.5, 3.5), SpellTarget.spawn(level(), 8100.5, -2.5),
				SpellTarget.spawn(level(), 8100.5, 9.0), SpellTarget.spawn(level(), 8103.5, 0.5)};
		// Each row holds the mark levels of the four targets after that stage's impact: the thrust
		// adds a mark to the far target, the full sweep adds one to the target behind, and the
		// walled target stays at 0.
		int[][] marks = {{1, 0, 0, 0}, {2, 0, 1, 0}, {3, 1, 1, 0}};
		// These are the effect names expected in the draws at each stage's impact, in combo order.
		String[] effects = {"poison_sting_half_sweep", "poison_sting_blade", "poison_sting_full_sweep"};
		try (DrawRecorder recorder = DrawRecorder.install()) {
			for (PoisonStingAttack stage : PoisonStingAttack.values()) {
				NightseekerTest.press();
				assertEquals(stage, PoisonStingClient.animation(game.minecraft.player).stage());
				float[] before = healths(targets);
				// Health stays unchanged until the impact tick, and clearing the vertices then
				// leaves only the impact tick's draws.
				tick(stage.impactTick() - 1);
				assertArrayEquals(before, healths(targets));
				recorder.vertices.clear();
				tick(1);
				assertArrayEquals(marks[stage.ordinal()], Arrays.stream(targets).mapToInt(target -> ClientPoisonStingIconData.getLevel(target.getId())).toArray());
				assertTrue(recorder.drawn(effects[stage.ordinal()]) > 0);
				// The rest of the stage's duration is waited out, so the next press continues the
				// combo rather than being refused.
				tick(stage.duration() - stage.impactTick());
			}
			// One hit is measured from the target behind, which was struck once. The first target
			// took three hits plus the burst, the other two took one hit each, and the walled
			// target none.
			float hit = 500.0F - healths(targets)[1];
			float burst = FlavorXivCommonConfig.poisonStingBurstDamageFloat();
			assertArrayEquals(new float[] {500.0F - 3 * hit - burst, 500.0F - hit, 500.0F - hit, 500.0F}, healths(targets));
			// Only the target that burst has wither.
			assertTrue(targets[0].hasEffect(MobEffects.WITHER));
			assertFalse(targets[1].hasEffect(MobEffects.WITHER));

			EntityRenderDispatcher dispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
			// A renderer with an empty model and the vanilla target texture renders targets into
			// the recorder, so only the extra layers added for marks show up as mark draws.
			LivingEntityRenderer<SpellTarget, EntityModel<SpellTarget>> renderer = new LivingEntityRenderer<>(
					new EntityRendererProvider.Context(dispatcher, dispatcher.getItemInHandRenderer()), new EntityModel<>() {}, 0.5F) {
				@Override
				public ResourceLocation getTextureLocation(SpellTarget entity) {
					return ResourceLocation.withDefaultNamespace("textures/entity/target.png");
				}
			};
			recorder.vertices.clear();
			renderer.render(targets[3], 0.0F, 0.0F, new PoseStack(), recorder, LightTexture.FULL_BRIGHT);
			// The unmarked target draws nothing named poison_sting_mark; the target at level 3
			// draws the level-3 texture, counted as 4.
			assertEquals(0, recorder.drawn("poison_sting_mark"));
			renderer.render(targets[0], 0.0F, 0.0F, new PoseStack(), recorder, LightTexture.FULL_BRIGHT);
			assertEquals(4, recorder.drawn("poison_sting_mark_3.png"));
		}
		// After LOCK_DURATION_TICKS the client level is back to 0 and the target's persistent data
		// is empty.
		tick(PoisonStingMarkManager.LOCK_DURATION_TICKS);
		assertEquals(0, ClientPoisonStingIconData.getLevel(targets[0].getId()));
		assertTrue(targets[0].getPersistentData().isEmpty());
	}

	@Test
	void marksBurstOnlyOnALiveSecondStackAndHitsWhileLockedChangeNothing() {
		// One stack gives no burst damage, two give the configured burst, and after
		// STACK_DURATION_TICKS the stack has expired.
		SpellTarget target = SpellTarget.spawn(level(), 8130.5, 3.5);
		PoisonStingMarkManager.applyStack(level(), target, player());
		assertEquals(0.0F, PoisonStingMarkManager.getBurstDamage(level(), target));
		PoisonStingMarkManager.applyStack(level(), target, player());
		assertEquals(FlavorXivCommonConfig.poisonStingBurstDamageFloat(), PoisonStingMarkManager.getBurstDamage(level(), target));
		tick(PoisonStingMarkManager.STACK_DURATION_TICKS);
		assertEquals(0.0F, PoisonStingMarkManager.getBurstDamage(level(), target));
		assertEquals(0, ClientPoisonStingIconData.getLevel(target.getId()));

		// Three stacks apply wither and lock the target. A stack one tick before the lock ends
		// keeps level 3 and no burst, and the tick after, the level drops to 0 so a new stack
		// starts at 1.
		PoisonStingMarkManager.applyStack(level(), target, player());
		assertEquals(1, ClientPoisonStingIconData.getLevel(target.getId()));
		PoisonStingMarkManager.applyStack(level(), target, player());
		PoisonStingMarkManager.applyStack(level(), target, player());
		assertTrue(target.hasEffect(MobEffects.WITHER));
		tick(PoisonStingMarkManager.LOCK_DURATION_TICKS - 1);
		PoisonStingMarkManager.applyStack(level(), target, player());
		assertEquals(3, ClientPoisonStingIconData.getLevel(target.getId()));
		assertEquals(0.0F, PoisonStingMarkManager.getBurstDamage(level(), target));
		tick(1);
		assertEquals(0, ClientPoisonStingIconData.getLevel(target.getId()));
		PoisonStingMarkManager.applyStack(level(), target, player());
		assertEquals(1, ClientPoisonStingIconData.getLevel(target.getId()));
	}

	@Test
	void anAttackWhoseWeaponIsSwappedOutBeforeTheImpactStopsAndHitsNothing() {
		hold(8150.5);
		SpellTarget target = SpellTarget.spawn(level(), 8150.5, 3.5);
		// The weapon is swapped two ticks after the press. The animation stops on the next tick,
		// and after a full FULL_SWEEP duration the target is unhurt.
		NightseekerTest.press();
		tick(2);
		player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.POISON_STING.get()));
		tick(1);
		assertNull(PoisonStingClient.animation(game.minecraft.player));
		tick(PoisonStingAttack.FULL_SWEEP.duration());
		assertEquals(500.0F, target.getHealth());
	}

	private static void hold(double x) {
		// Facing yaw 0, the player looks along +Z toward targets placed at positive z.
		player().moveTo(x, 64.0, 0.5, 0.0F, 0.0F);
		player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.POISON_STING.get()));
		// Past the combo's reset window, so the next attack is the first stage.
		tick(PoisonStingAttack.COMBO_RESET_TICKS + 1);
	}

	/**
	 * Snapshots health in target order, so arrays taken before and after a tick can be compared
	 * element by element.
	 */
	private static float[] healths(SpellTarget[] targets) {
		float[] healths = new float[targets.length];
		for (int i = 0; i < targets.length; i++) healths[i] = targets[i].getHealth();
		return healths;
	}
}
