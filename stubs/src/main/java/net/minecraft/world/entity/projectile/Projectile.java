// Stand-in for Minecraft 1.21.1 Projectile, not served by a reachable registry.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.*;

public abstract class Projectile extends Entity {
    private java.util.UUID ownerUUID;
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, net.minecraft.world.level.Level level) { super(type, level); }

    public Entity getOwner() {
        if (cachedOwner != null && !cachedOwner.isRemoved()) return cachedOwner;
        if (ownerUUID != null && level() instanceof net.minecraft.server.level.ServerLevel level) cachedOwner = level.getEntity(ownerUUID);
        return cachedOwner;
    }

    /**
     * Saves only the owner here; the game also saves LeftOwner and HasBeenShot.
     */
    @Override protected void addAdditionalSaveData(CompoundTag tag) { if (ownerUUID != null) tag.putUUID("Owner", ownerUUID); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { ownerUUID = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null; cachedOwner = null; }
}
