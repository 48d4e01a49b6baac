/*
 * Implements a homing spell projectile that the server steers each tick toward a target entity and
 * detonates on a block, on any living entity in its path, or within one block of the target. A
 * detonation damages living entities in a three-block radius, adds fire or slowness by variant,
 * broadcasts an impact effect payload and plays sounds. Owner and target are held as UUIDs and
 * resolved every tick, so a missing target leaves the projectile flying straight. setup gives
 * position, velocity and variant; clients read the variant from synced data and jump to each
 * server position update.
 */
package com.selbetra.flavorxiv.entity;

import com.selbetra.flavorxiv.carbuncle.CarbuncleCompanions;
import com.selbetra.flavorxiv.combat.NightseekerSpellRules;
import com.selbetra.flavorxiv.config.FlavorXivCommonConfig;
import com.selbetra.flavorxiv.network.NightseekerVfxPayload;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class NightseekerSpellProjectileEntity extends Entity {
    /**
     * Variant ids kept in synced data; explode adds fire for 0 and slowness for 1, and any other
     * value gets damage only.
     */
    public static final int VARIANT_FIRE = 0;
    public static final int VARIANT_ICE = 1;
    public static final int VARIANT_LIGHTNING = 2;

    /**
     * Synced so clients know the variant; defaults to fire.
     */
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.defineId(
            NightseekerSpellProjectileEntity.class,
            EntityDataSerializers.INT
    );

    /**
     * Speed in blocks per tick; steering rescales every velocity to this length.
     */
    private static final double SPEED = 0.5D;
    /**
     * Fraction of the way the velocity moves toward the direct-to-target velocity each tick.
     */
    private static final double TURN_STRENGTH = 0.18D;
    private static final double HIT_DISTANCE = 1.0D;
    /**
     * Each side of the box swept between old and new position grows by this much when looking for
     * entity hits.
     */
    private static final double HIT_BOX_INFLATE = 0.55D;
    /**
     * The projectile lasts while tickCount is at most 100, five seconds at 20 ticks per second,
     * then is discarded without exploding.
     */
    private static final int LIFE_TIME = 100;
    private static final double AOE_RADIUS = 3.0D;
    /**
     * 3 seconds of fire, set as 60 ticks; slowness lasts 60 ticks at amplifier 1, which is level
     * II.
     */
    private static final int FIRE_SECONDS = 3;
    private static final int SLOW_DURATION = 60;
    private static final int SLOW_AMPLIFIER = 1;

    /**
     * Looked up through the level each tick; an unloaded or removed entity resolves to null.
     */
    private UUID ownerUuid;
    private UUID targetUuid;
    /**
     * Latest position received from the server, applied and cleared on the next client tick.
     */
    private Vec3 clientTarget;

    public NightseekerSpellProjectileEntity(EntityType<? extends NightseekerSpellProjectileEntity> type, Level level) {
        super(type, level);
        // Movement is done by hand in tick, with block contact found by a ray clip rather than
        // normal collision.
        this.noPhysics = true;
    }

    /**
     * Starts 0.75 blocks ahead of the owner's eyes along the look direction and 0.1 lower, aimed
     * at 55% of the target's height; if that aim point sits on the start, the owner's look
     * direction is used instead.
     */
    public void setup(LivingEntity owner, LivingEntity target, int variant) {
        this.ownerUuid = owner.getUUID();
        this.targetUuid = target.getUUID();
        setVariant(variant);

        Vec3 startPos = owner.getEyePosition().add(owner.getLookAngle().scale(0.75D));
        setPos(startPos.x, startPos.y - 0.1D, startPos.z);

        Vec3 targetCenter = target.position().add(0.0D, target.getBbHeight() * 0.55D, 0.0D);
        Vec3 direction = targetCenter.subtract(position());
        if (direction.lengthSqr() < 1.0E-5D) {
            direction = owner.getLookAngle();
        }
        setDeltaMovement(direction.normalize().scale(SPEED));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(VARIANT, VARIANT_FIRE);
    }

    public int getVariant() {
        return entityData.get(VARIANT);
    }

    public void setVariant(int variant) {
        entityData.set(VARIANT, variant);
    }

    @Override
    public void recreateFromPacket(ClientboundAddEntityPacket packet) {
        super.recreateFromPacket(packet);
        // Copies the spawn packet's velocity so the client starts with the server's initial
        // motion.
        setDeltaMovement(packet.getXa(), packet.getYa(), packet.getZa());
    }

    @Override
    public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) {
        // Clients skip interpolation and store the position to jump to on the next tick; the step
        // count is ignored.
        if (level().isClientSide()) {
            clientTarget = new Vec3(x, y, z);
            setRot(yRot, xRot);
        } else {
            super.lerpTo(x, y, z, yRot, xRot, steps);
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) {
            if (clientTarget != null) {
                // The velocity is derived from the jump so client-side direction follows the real
                // path; a near-zero jump keeps the previous velocity.
                Vec3 movement = clientTarget.subtract(position());
                if (movement.lengthSqr() > 1.0E-8D) {
                    setDeltaMovement(movement);
                }
                setPos(clientTarget);
                clientTarget = null;
            }
            return;
        }

        // A server-side level that is not a ServerLevel cannot run the logic below, so the
        // projectile is removed.
        if (!(level() instanceof ServerLevel serverLevel)) {
            discard();
            return;
        }

        if (tickCount > LIFE_TIME) {
            discard();
            return;
        }

        Vec3 oldPos = position();
        // Zero comes back only when the projectile has no motion and either has no live target or
        // sits on the target's center, which would leave it hovering.
        Vec3 velocity = updateTrackingVelocity(serverLevel, oldPos);
        if (velocity.lengthSqr() < 1.0E-5D) {
            discard();
            return;
        }

        Vec3 newPos = oldPos.add(velocity);
        // Ray from old to new position against block collision shapes, ignoring fluids, so it
        // flies through water.
        HitResult blockHit = serverLevel.clip(new ClipContext(
                oldPos,
                newPos,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                this
        ));
        if (blockHit.getType() == HitResult.Type.BLOCK) {
            // The hit face's outward normal as a vector, passed with surface true for the impact
            // effect.
            Vec3 normal = Vec3.atLowerCornerOf(((BlockHitResult) blockHit).getDirection().getNormal());
            explode(serverLevel, blockHit.getLocation(), normal, true);
            discard();
            return;
        }

        // Blocks are checked first, so a wall in the path wins over an entity behind it; any
        // living entity in the swept box counts, not just the target.
        LivingEntity hitEntity = findHitEntity(serverLevel, oldPos, newPos);
        if (hitEntity != null) {
            // Detonates at the hit entity's mid-height, with the normal pointing back along the
            // flight.
            Vec3 hitPos = hitEntity.position().add(0.0D, hitEntity.getBbHeight() * 0.5D, 0.0D);
            explode(serverLevel, hitPos, velocity.normalize().scale(-1.0D), false);
            discard();
            return;
        }

        setDeltaMovement(velocity);
        setPos(newPos.x, newPos.y, newPos.z);

        // After the move, a target center within one block, compared squared against 1.0, also
        // detonates it.
        LivingEntity target = findTarget(serverLevel);
        if (target != null && target.isAlive()) {
            Vec3 targetCenter = target.position().add(0.0D, target.getBbHeight() * 0.55D, 0.0D);
            if (position().distanceToSqr(targetCenter) <= HIT_DISTANCE * HIT_DISTANCE) {
                explode(serverLevel, targetCenter, velocity.normalize().scale(-1.0D), false);
                discard();
            }
        }
    }

    /**
     * Without a live target the current direction is kept at SPEED. Otherwise the velocity is
     * lerped 18% toward the direct velocity and rescaled: from (0.5, 0, 0) with the target along
     * +z, the lerp gives (0.41, 0, 0.09) and the result is about (0.488, 0, 0.107).
     */
    private Vec3 updateTrackingVelocity(ServerLevel level, Vec3 oldPos) {
        Vec3 currentVelocity = getDeltaMovement();
        LivingEntity target = findTarget(level);
        if (target == null || !target.isAlive()) {
            return currentVelocity.lengthSqr() < 1.0E-5D
                    ? Vec3.ZERO
                    : currentVelocity.normalize().scale(SPEED);
        }

        Vec3 targetCenter = target.position().add(0.0D, target.getBbHeight() * 0.55D, 0.0D);
        Vec3 desiredVelocity = targetCenter.subtract(oldPos);
        if (desiredVelocity.lengthSqr() < 1.0E-5D) {
            return currentVelocity.lengthSqr() < 1.0E-5D
                    ? Vec3.ZERO
                    : currentVelocity.normalize().scale(SPEED);
        }

        desiredVelocity = desiredVelocity.normalize().scale(SPEED);
        if (currentVelocity.lengthSqr() < 1.0E-5D) {
            return desiredVelocity;
        }

        Vec3 newVelocity = currentVelocity.lerp(desiredVelocity, TURN_STRENGTH);
        if (newVelocity.lengthSqr() < 1.0E-5D) {
            return desiredVelocity;
        }
        return newVelocity.normalize().scale(SPEED);
    }

    /**
     * Nearest living entity to the projectile inside the swept, inflated box, leaving out the
     * owner and anything CarbuncleCompanions.protectedFrom reports as protected from the owner.
     */
    protected LivingEntity findHitEntity(ServerLevel level, Vec3 oldPos, Vec3 newPos) {
        LivingEntity owner = findOwner(level);
        AABB searchBox = new AABB(oldPos, newPos).inflate(HIT_BOX_INFLATE);
        List<LivingEntity> entities = level.getEntitiesOfClass(LivingEntity.class, searchBox,
                entity -> entity.isAlive()
                        && entity != owner
                        && !CarbuncleCompanions.protectedFrom(entity, owner));
        return entities.stream()
                .min(Comparator.comparingDouble(entity -> entity.distanceToSqr(this)))
                .orElse(null);
    }

    /**
     * Null when no owner was set, the owner is not loaded in this level, or the entity is not
     * living; findTarget follows the same rules.
     */
    protected LivingEntity findOwner(ServerLevel level) {
        if (ownerUuid == null) {
            return null;
        }
        Entity entity = level.getEntity(ownerUuid);
        return entity instanceof LivingEntity living ? living : null;
    }

    protected LivingEntity findTarget(ServerLevel level) {
        if (targetUuid == null) {
            return null;
        }
        Entity entity = level.getEntity(targetUuid);
        return entity instanceof LivingEntity living ? living : null;
    }

    /**
     * Callers discard the projectile after this returns; the effect payload and sounds play even
     * when nothing is in range.
     */
    protected void explode(ServerLevel level, Vec3 center, Vec3 normal, boolean surface) {
        LivingEntity owner = findOwner(level);
        int variant = getVariant();
        // Damage comes from NightseekerSpellRules for this variant and the configured base damage.
        float damage = NightseekerSpellRules.damage(variant, FlavorXivCommonConfig.nightseekerBaseDamage());

        AABB area = new AABB(
                center.x - AOE_RADIUS,
                center.y - AOE_RADIUS,
                center.z - AOE_RADIUS,
                center.x + AOE_RADIUS,
                center.y + AOE_RADIUS,
                center.z + AOE_RADIUS
        );
        // The box gathers candidates and the squared-distance check trims them to a sphere;
        // distance is measured from each entity's position at its feet.
        List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class, area,
                entity -> entity.isAlive()
                        && entity != owner
                        && entity.distanceToSqr(center) <= AOE_RADIUS * AOE_RADIUS);

        for (LivingEntity target : targets) {
            // The owner's protected companions are spared.
            if (CarbuncleCompanions.protectedFrom(target, owner)) {
                continue;
            }
            // With a loaded owner the damage is indirect magic credited to the owner with this
            // projectile as the direct source; otherwise it is plain magic with no attacker.
            if (owner != null) {
                target.hurt(level.damageSources().indirectMagic(this, owner), damage);
            } else {
                target.hurt(level.damageSources().magic(), damage);
            }

            if (variant == VARIANT_FIRE) {
                // Taking the maximum keeps a longer fire already burning instead of shortening it
                // to 60 ticks.
                target.setRemainingFireTicks(Math.max(target.getRemainingFireTicks(), FIRE_SECONDS * 20));
            } else if (variant == VARIANT_ICE) {
                target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, SLOW_DURATION, SLOW_AMPLIFIER));
            }
        }

        NightseekerVfxPayload.broadcast(level, variant, NightseekerVfxPayload.IMPACT, getId(), center, normal, surface);
        playExplosionSounds(level, center);
    }

    private void playExplosionSounds(ServerLevel level, Vec3 center) {
        level.playSound(null, center.x, center.y, center.z, SoundEvents.AMETHYST_BLOCK_CHIME,
                SoundSource.PLAYERS, 0.75F, 1.5F);
        level.playSound(null, center.x, center.y, center.z, SoundEvents.GENERIC_EXPLODE,
                SoundSource.PLAYERS, 0.35F, 1.65F);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        // Owner and target are written only when set; the variant is always written.
        if (ownerUuid != null) {
            compound.putUUID("Owner", ownerUuid);
        }
        if (targetUuid != null) {
            compound.putUUID("Target", targetUuid);
        }
        compound.putInt("Variant", getVariant());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        // Missing keys leave the current values, so a fresh entity read from a save without a
        // variant stays fire.
        if (compound.hasUUID("Owner")) {
            ownerUuid = compound.getUUID("Owner");
        }
        if (compound.hasUUID("Target")) {
            targetUuid = compound.getUUID("Target");
        }
        if (compound.contains("Variant")) {
            setVariant(compound.getInt("Variant"));
        }
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean isAttackable() {
        return false;
    }
}
