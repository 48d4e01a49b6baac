/*
 * Plays server-side particle bursts and sounds centred on a living target. Each of the three
 * methods takes a point at about half the target's bounding-box height and sends several particle
 * batches to clients with ServerLevel.sendParticles. The first two also play sounds at that point.
 * The three dust options are built once and shared by every call.
 */
package com.selbetra.flavorxiv.item.glare;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Vector3f;

public final class GlareEffectHelper {
    /**
     * The vector holds the red, green and blue parts in the range 0 to 1, and the float after it
     * is the particle scale.
     */
    private static final DustParticleOptions WHITE_DUST = new DustParticleOptions(new Vector3f(0.98F, 0.98F, 1.0F), 1.0F);
    private static final DustParticleOptions HOLY_DUST = new DustParticleOptions(new Vector3f(1.0F, 0.95F, 0.72F), 1.15F);
    private static final DustParticleOptions HOLY_CORE_DUST = new DustParticleOptions(new Vector3f(1.0F, 0.84F, 0.42F), 1.25F);

    private GlareEffectHelper() {
    }

    /**
     * Sends end-rod and glow particles and layers two sounds, an amethyst chime and a quiet,
     * high-pitched explosion.
     */
    public static void playNormalHitEffect(ServerLevel level, LivingEntity target) {
        double x = target.getX();
        // The point sits at 55% of the box height; for example, a 1.8-block-tall mob gives 0.99
        // blocks above its feet.
        double y = target.getY() + (target.getBbHeight() * 0.55D);
        double z = target.getZ();

        // The arguments after the position are the count, the random spread on x, y and z, and the
        // speed; the small speed of 0.02 makes the end rods drift a little.
        level.sendParticles(
                ParticleTypes.END_ROD,
                x,
                y,
                z,
                10,
                0.22D,
                0.35D,
                0.22D,
                0.02D
        );
        level.sendParticles(
                ParticleTypes.GLOW,
                x,
                y + 0.1D,
                z,
                6,
                0.18D,
                0.28D,
                0.18D,
                0.0D
        );
        // With a null player the sound goes to every nearby player, including the one who caused
        // it.
        level.playSound(
                null,
                x,
                y,
                z,
                SoundEvents.AMETHYST_BLOCK_CHIME,
                SoundSource.PLAYERS,
                0.75F,
                1.5F
        );
        // Quieter at volume 0.35 and higher in pitch, so it adds to the chime instead of drowning
        // it.
        level.playSound(
                null,
                x,
                y,
                z,
                SoundEvents.GENERIC_EXPLODE,
                SoundSource.PLAYERS,
                0.35F,
                1.65F
        );
    }

    /**
     * Uses glow, end-rod and white-dust particles with one amethyst-cluster sound; its spreads are
     * similar to the hit effect.
     */
    public static void playHealEffect(ServerLevel level, LivingEntity target) {
        double x = target.getX();
        double y = target.getY() + (target.getBbHeight() * 0.55D);
        double z = target.getZ();

        level.sendParticles(
                ParticleTypes.GLOW,
                x,
                y + 0.05D,
                z,
                10,
                0.22D,
                0.3D,
                0.22D,
                0.0D
        );
        level.sendParticles(
                ParticleTypes.END_ROD,
                x,
                y,
                z,
                10,
                0.18D,
                0.28D,
                0.18D,
                0.015D
        );
        level.sendParticles(
                WHITE_DUST,
                x,
                y + 0.1D,
                z,
                8,
                0.2D,
                0.25D,
                0.2D,
                0.0D
        );
        level.playSound(
                null,
                x,
                y,
                z,
                SoundEvents.AMETHYST_CLUSTER_HIT,
                SoundSource.PLAYERS,
                0.7F,
                1.45F
        );
    }

    /**
     * Much larger than the other two effects, with counts up to 42 and spreads up to 0.72, and it
     * plays no sound; the height factor is 0.5 instead of 0.55.
     */
    public static void playAfflatusEffect(ServerLevel level, LivingEntity target) {
        double x = target.getX();
        double y = target.getY() + target.getBbHeight() * 0.5D;
        double z = target.getZ();

        // Zero spread and speed put both flashes exactly on the point.
        level.sendParticles(
                ParticleTypes.FLASH,
                x,
                y + 0.15D,
                z,
                2,
                0.0D,
                0.0D,
                0.0D,
                0.0D
        );

        level.sendParticles(
                ParticleTypes.END_ROD,
                x,
                y + 0.15D,
                z,
                42,
                0.72D,
                0.72D,
                0.72D,
                0.08D
        );

        level.sendParticles(
                ParticleTypes.GLOW,
                x,
                y + 0.2D,
                z,
                24,
                0.55D,
                0.55D,
                0.55D,
                0.01D
        );

        level.sendParticles(
                ParticleTypes.POOF,
                x,
                y,
                z,
                16,
                0.42D,
                0.3D,
                0.42D,
                0.04D
        );

        level.sendParticles(
                HOLY_DUST,
                x,
                y + 0.18D,
                z,
                18,
                0.5D,
                0.45D,
                0.5D,
                0.0D
        );

        // The core dust uses about half the spread of HOLY_DUST, so it gathers in a tighter
        // cluster inside the wider cloud.
        level.sendParticles(
                HOLY_CORE_DUST,
                x,
                y + 0.15D,
                z,
                10,
                0.24D,
                0.24D,
                0.24D,
                0.0D
        );
    }
}
