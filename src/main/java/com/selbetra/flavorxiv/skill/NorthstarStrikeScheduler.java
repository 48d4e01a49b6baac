/*
 * Delays an area strike. schedule shows a warning ring and sound at once and queues the strike.
 * tick, called per server level, counts the strike down; when it expires, tick plays the strike
 * effects and damages each living entity within the radius except the caster. Pending strikes sit
 * in one static list shared by all levels, and each is tagged with its dimension id so a level
 * only advances and fires its own. The caster is stored by UUID and looked up again when the
 * strike lands.
 */
package com.selbetra.flavorxiv.skill;

import com.selbetra.flavorxiv.config.FlavorXivCommonConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

import org.joml.Vector3f;

public final class NorthstarStrikeScheduler {

    /**
     * Used both for the warning ring and for the damage sphere, so the drawn ring matches the area
     * that is hit.
     */
    private static final double STRIKE_RADIUS = 7.0D;
    /**
     * Counted in calls to tick for the strike's own level: delayTicks goes 9, 8 … 0, and the
     * strike fires on the tenth call.
     */
    private static final int STRIKE_DELAY = 10;
    /**
     * Duration in ticks; 100 ticks is five seconds at the normal 20 ticks per second.
     */
    private static final int GLOWING_DURATION = 100;
    // Damage used in one-shot mode: Integer.MAX_VALUE as a float
    private static final float ONE_SHOT_DAMAGE = (float) Integer.MAX_VALUE;
    private static final DustParticleOptions WHITE_DUST =
            new DustParticleOptions(new Vector3f(0.95F, 0.90F, 1.00F), 1.2F);
    private static final DustParticleOptions BLUE_DUST =
            new DustParticleOptions(new Vector3f(0.30F, 0.72F, 1.00F), 1.15F);
    /**
     * Held only in memory, so any strike still pending is lost when the server stops.
     */
    private static final List<ScheduledStrike> STRIKES = new ArrayList<>();

    private NorthstarStrikeScheduler() {
    }

    public static void schedule(ServerLevel level, LivingEntity caster, double x, double y, double z) {
        spawnWarningRing(level, x, y, z);
        // The dimension id string (for example minecraft:overworld) is compared against the level
        // in tick. The strike keeps no reference to the level itself.
        STRIKES.add(new ScheduledStrike(level.dimension().location().toString(), caster.getUUID(), x, y, z, STRIKE_DELAY));
    }

    public static void tick(ServerLevel level) {
        if (STRIKES.isEmpty()) {
            return;
        }

        Iterator<ScheduledStrike> iterator = STRIKES.iterator();
        while (iterator.hasNext()) {
            ScheduledStrike strike = iterator.next();
            // Strikes from other dimensions are skipped without being decremented, so their
            // countdown advances only when their own level ticks.
            if (!level.dimension().location().toString().equals(strike.dimensionId)) {
                continue;
            }

            // The decrement comes before the check, so a strike queued with a delay of 1 fires on
            // the very next call.
            strike.delayTicks--;
            if (strike.delayTicks > 0) {
                continue;
            }

            performStrike(level, strike);
            iterator.remove();
        }
    }

    private static void performStrike(ServerLevel level, ScheduledStrike strike) {
        spawnStrikeParticles(level, strike.x, strike.y, strike.z);
        playStrikeSounds(level, strike.x, strike.y, strike.z);
        damageTargets(level, strike);
    }

    private static void spawnWarningRing(ServerLevel level, double x, double y, double z) {
        // 72 points put one spark every 5 degrees at radius 7, and the small y offset lifts them
        // just above the ground.
        int points = 72;
        double radius = STRIKE_RADIUS;
        double py = y + 0.08;
        for (int i = 0; i < points; i++) {
            double angle = Math.PI * 2.0 * i / points;
            double px = x + Math.cos(angle) * radius;
            double pz = z + Math.sin(angle) * radius;
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK, px, py, pz, 1, 0.02, 0.02, 0.02, 0.0);
        }

        // Nine rods are scattered inside the ring with a spread of 0.72 times the radius, about 5
        // blocks, on x and z.
        level.sendParticles(ParticleTypes.END_ROD, x, py, z, 9, radius * 0.72, 0.02, radius * 0.72, 0.0);
        level.playSound(null, x, y, z, SoundEvents.RESPAWN_ANCHOR_CHARGE, SoundSource.PLAYERS, 0.50F, 0.85F);
    }

    private static void spawnStrikeParticles(ServerLevel level, double x, double y, double z) {
        spawnLightBeam(level, x, y, z);
        level.sendParticles(ParticleTypes.FLASH, x, y + 1.0, z, 2, 0.0, 0.0, 0.0, 0.0);
        level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, x, y + 0.35, z, 1, 0.0, 0.0, 0.0, 0.0);
        level.sendParticles(ParticleTypes.END_ROD, x, y + 1.1, z, 90, 1.8, 0.9, 1.8, 0.10);
        level.sendParticles(ParticleTypes.POOF, x, y + 0.35, z, 56, 2.4, 0.35, 2.4, 0.09);
        level.sendParticles(BLUE_DUST, x, y + 0.75, z, 52, 1.7, 0.75, 1.7, 0.0);
    }

    private static void spawnLightBeam(ServerLevel level, double x, double y, double z) {
        // Steps down from 18 blocks above the point to the point itself in 0.35 steps, about 52
        // layers. Each layer sends three rods and one white dust particle.
        for (double currentY = y + 18.0; currentY >= y; currentY -= 0.35) {
            level.sendParticles(ParticleTypes.END_ROD, x, currentY, z, 3, 0.14, 0.035, 0.14, 0.018);
            level.sendParticles(WHITE_DUST, x, currentY, z, 1, 0.24, 0.025, 0.24, 0.0);
        }
    }

    private static void playStrikeSounds(ServerLevel level, double x, double y, double z) {
        level.playSound(null, x, y, z, SoundEvents.BEACON_POWER_SELECT, SoundSource.PLAYERS, 0.95F, 0.85F);
        level.playSound(null, x, y, z, SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 0.85F, 0.78F);
        level.playSound(null, x, y, z, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.65F, 0.72F);
        level.playSound(null, x, y, z, SoundEvents.BELL_BLOCK, SoundSource.PLAYERS, 1.25F, 0.55F);
    }

    private static void damageTargets(ServerLevel level, ScheduledStrike strike) {
        // This is null when the stored UUID was null or the caster is no longer in this level.
        Entity owner = findOwner(level, strike.ownerUuid);
        // The box is only a coarse pre-filter, 14 wide and running from one block below to three
        // above the strike. The predicate then keeps only entities within a 7-block sphere. For
        // example, a target 5 blocks off on both x and z has a squared distance of 50, which
        // exceeds 49, so it is left out even though it lies inside the box.
        AABB area = new AABB(
                strike.x - STRIKE_RADIUS, strike.y - 1.0, strike.z - STRIKE_RADIUS,
                strike.x + STRIKE_RADIUS, strike.y + 3.0, strike.z + STRIKE_RADIUS
        );

        List<LivingEntity> targets = level.getEntitiesOfClass(
                LivingEntity.class,
                area,
                entity -> entity.isAlive()
                        && !isOwner(entity, strike.ownerUuid)
                        && entity.distanceToSqr(strike.x, strike.y, strike.z) <= STRIKE_RADIUS * STRIKE_RADIUS
        );

        for (LivingEntity target : targets) {
            // Any owner entity that was found becomes both the direct and the causing entity of
            // indirectMagic, so the hit is credited to it. With no owner, plain magic damage is
            // used. In every branch, the config chooses between the one-shot value and the
            // configured skill damage.
            if (owner instanceof LivingEntity livingOwner) {
                if (FlavorXivCommonConfig.northstarOneShotMode()) {
                    target.hurt(level.damageSources().indirectMagic(livingOwner, livingOwner), ONE_SHOT_DAMAGE);
                } else {
                    target.hurt(
                            level.damageSources().indirectMagic(livingOwner, livingOwner),
                            FlavorXivCommonConfig.northstarSkillDamageFloat()
                    );
                }
            } else if (owner != null) {
                if (FlavorXivCommonConfig.northstarOneShotMode()) {
                    target.hurt(level.damageSources().indirectMagic(owner, owner), ONE_SHOT_DAMAGE);
                } else {
                    target.hurt(
                            level.damageSources().indirectMagic(owner, owner),
                            FlavorXivCommonConfig.northstarSkillDamageFloat()
                    );
                }
            } else {
                if (FlavorXivCommonConfig.northstarOneShotMode()) {
                    target.hurt(level.damageSources().magic(), ONE_SHOT_DAMAGE);
                } else {
                    target.hurt(level.damageSources().magic(), FlavorXivCommonConfig.northstarSkillDamageFloat());
                }
            }
            // Glowing is added to every target in the list after the hit, whatever the damage did.
            target.addEffect(new MobEffectInstance(MobEffects.GLOWING, GLOWING_DURATION, 0));
        }
    }

    private static Entity findOwner(ServerLevel level, UUID ownerUuid) {
        return ownerUuid == null ? null : level.getEntity(ownerUuid);
    }

    private static boolean isOwner(LivingEntity entity, UUID ownerUuid) {
        // A null UUID matches no entity, so with no recorded caster nobody is excluded.
        return ownerUuid != null && entity.getUUID().equals(ownerUuid);
    }

    private static final class ScheduledStrike {
        private final String dimensionId;
        private final UUID ownerUuid;
        private final double x;
        private final double y;
        private final double z;
        /**
         * The only mutable field, counted down in place by tick.
         */
        private int delayTicks;

        private ScheduledStrike(String dimensionId, UUID ownerUuid, double x, double y, double z, int delayTicks) {
            this.dimensionId = dimensionId;
            this.ownerUuid = ownerUuid;
            this.x = x;
            this.y = y;
            this.z = z;
            this.delayTicks = delayTicks;
        }
    }
}
