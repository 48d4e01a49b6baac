/*
 * Sends an execution cue at a point from the server: a particle beam falling from eighteen blocks
 * above, then a flash, an explosion burst and a low bell.
 */
package com.selbetra.flavorxiv.gaiasmace;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

import org.joml.Vector3f;

public final class GaiasMaceEffectHelper {
	/**
	 * Near-white dust at scale 1.2, shared by every beam layer.
	 */
	private static final DustParticleOptions WHITE_DUST = new DustParticleOptions(new Vector3f(0.95F, 0.90F, 1.0F), 1.2F);

	private GaiasMaceEffectHelper() {
	}

	public static void playExecutionEffect(ServerLevel level, double x, double y, double z) {
		spawnLightBeam(level, x, y, z);
		level.sendParticles(ParticleTypes.FLASH, x, y + 1.0D, z, 2, 0.0D, 0.0D, 0.0D, 0.0D);
		level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, x, y + 0.35D, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
		level.playSound(null, x, y, z, SoundEvents.BELL_BLOCK, SoundSource.PLAYERS, 1.25F, 0.55F);
	}

	private static void spawnLightBeam(ServerLevel level, double x, double y, double z) {
		// Steps down from y+18 by 0.35 while currentY >= y, giving about 52 layers that end near
		// y+0.15, each with three end rods and one dust particle.
		for (double currentY = y + 18.0D; currentY >= y; currentY -= 0.35D) {
			level.sendParticles(ParticleTypes.END_ROD, x, currentY, z, 3, 0.14D, 0.035D, 0.14D, 0.018D);
			level.sendParticles(WHITE_DUST, x, currentY, z, 1, 0.24D, 0.025D, 0.24D, 0.0D);
		}
	}
}
