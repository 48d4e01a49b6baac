/*
 * A lightning spell projectile that a carbuncle fires at one target, carrying a damage amount that
 * is saved with the entity. On the server it discards itself each tick once the carbuncle, its
 * owning player or the target is missing or no longer targetable. Hits register only against that
 * target. On impact it deals indirect magic damage unless the bolt fizzles, the targeting check
 * fails, or a block collider lies between the bolt and the impact point. The impact visual effect
 * is broadcast in every case.
 */
package com.selbetra.flavorxiv.entity;

import com.selbetra.flavorxiv.carbuncle.CarbuncleCompanions;
import com.selbetra.flavorxiv.network.NightseekerVfxPayload;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class CarbuncleBoltEntity extends NightseekerSpellProjectileEntity {
    private float damage;

    public CarbuncleBoltEntity(EntityType<? extends CarbuncleBoltEntity> type, Level level) { super(type, level); }

    public void setup(CarbuncleEntity carbuncle, LivingEntity target, float damage) {
        // The lightning variant is fixed here, and damage is kept separately because the base
        // setup does not take it.
        super.setup(carbuncle, target, VARIANT_LIGHTNING);
        this.damage = damage;
    }

    @Override
    public void tick() {
        // On the client this validity check is skipped, and the bolt just runs the base tick.
        if (level() instanceof ServerLevel server) {
            CarbuncleEntity carbuncle = findOwner(server) instanceof CarbuncleEntity entity ? entity : null;
            if (carbuncle == null || !CarbuncleCompanions.valid(carbuncle) || !carbuncle.isAlive()
                    || carbuncle.ownerPlayer() == null || findTarget(server) == null
                    || !CarbuncleCompanions.canTarget(findTarget(server), carbuncle.ownerPlayer(), carbuncle)) {
                discard();
                return;
            }
        }
        super.tick();
    }

    @Override
    protected LivingEntity findHitEntity(ServerLevel level, Vec3 start, Vec3 end) {
        LivingEntity target = findTarget(level);
        if (target == null || !target.isAlive()) {
            return null;
        }
        // Inflating by 0.15 makes near misses count. contains(start) also catches a bolt whose
        // segment begins inside the box, which clip would not report.
        AABB box = target.getBoundingBox().inflate(0.15);
        return box.contains(start) || box.clip(start, end).isPresent() ? target : null;
    }

    @Override
    protected void explode(ServerLevel level, Vec3 position, Vec3 normal, boolean fizzle) {
        LivingEntity target = findTarget(level);
        // Targeting is re-checked at impact because ownership or allegiance may have changed since
        // the last tick.
        if (!fizzle && target != null && findOwner(level) instanceof CarbuncleEntity carbuncle
                 && carbuncle.ownerPlayer() != null
                 && CarbuncleCompanions.canTarget(target, carbuncle.ownerPlayer(), carbuncle)
                 && level.clip(new ClipContext(position(), position, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this)).getType() != HitResult.Type.BLOCK) {
            // The bolt is the direct source and the carbuncle the indirect one, so the damage is
            // attributed to the carbuncle.
            target.hurt(damageSources().indirectMagic(this, carbuncle), damage);
        }
        NightseekerVfxPayload.broadcast(level, NightseekerVfxPayload.LIGHTNING, NightseekerVfxPayload.IMPACT, getId(), position, normal, fizzle);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putFloat("CarbuncleDamage", damage);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing tag reads as 0, and any negative stored value is clamped to 0.
        damage = Math.max(0f, tag.getFloat("CarbuncleDamage"));
    }
}
