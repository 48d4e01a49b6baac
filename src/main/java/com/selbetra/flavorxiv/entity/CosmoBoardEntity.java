package com.selbetra.flavorxiv.entity;

import com.selbetra.flavorxiv.network.CosmoBoardInputPayload;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Hovering board ridden by one player. It turns with its rider, follows the rider's movement input
 * and rises or sinks on the ascend / descend flags in the rider's persistent data (set on the
 * server by CosmoBoardInputPayload and on the client by CosmoBoardInputClientHandler). It has no
 * gravity, and the server removes it once it has no rider.
 */
public class CosmoBoardEntity extends Entity implements GeoEntity {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("idle");
    /**
     * Blocks per tick at full input.
     */
    private static final double SPEED = 0.4D;
    private static final double VERTICAL_SPEED = 0.25D;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    public CosmoBoardEntity(EntityType<? extends CosmoBoardEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Nullable
    @Override
    public LivingEntity getControllingPassenger() {
        return getFirstPassenger() instanceof Player player ? player : null;
    }

    @Override
    public void tick() {
        super.tick();
        if (!(getControllingPassenger() instanceof Player rider)) {
            if (!level().isClientSide()) {
                discard();
            }
            return;
        }
        setYRot(rider.getYRot());
        CompoundTag input = rider.getPersistentData();
        double lift = input.getBoolean(CosmoBoardInputPayload.ASCEND_TAG) ? VERTICAL_SPEED
                : input.getBoolean(CosmoBoardInputPayload.DESCEND_TAG) ? -VERTICAL_SPEED : 0.0D;
        // Strafe and forward input turned by the board's yaw: forward at yaw 0 is +Z.
        Vec3 drive = new Vec3(rider.xxa, 0.0D, rider.zza).yRot((float) Math.toRadians(-getYRot())).scale(SPEED);
        setDeltaMovement(drive.x, lift, drive.z);
        move(MoverType.SELF, getDeltaMovement());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "main_controller", 0, state -> {
            state.setAndContinue(IDLE_ANIMATION);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return geoCache;
    }
}
