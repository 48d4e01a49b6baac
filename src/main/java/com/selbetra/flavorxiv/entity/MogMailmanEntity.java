/*
 * Builds a GeckoLib-animated mob whose AI is limited to floating and two looking goals, and whose
 * attributes set its walking speed to zero. createAttributes gives it 20 health and a 16-block
 * follow range, and one controller loops the idle clip without end.
 */
package com.selbetra.flavorxiv.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Passive NPC from a spawn egg: it stands in place, looks at nearby players and never despawns.
 */
public class MogMailmanEntity extends PathfinderMob implements GeoEntity {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("idle");

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    public MogMailmanEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        // Set in the constructor so every instance, whether spawned or loaded from disk, is marked
        // persistent.
        this.setPersistenceRequired();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.MOVEMENT_SPEED, 0.0)
                .add(Attributes.FOLLOW_RANGE, 16.0);
    }

    @Override
    protected void registerGoals() {
        // Priority 0 comes first: in water the mob jumps to stay afloat, which works even at zero
        // speed.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Turns the head toward a player within 8 blocks; because its priority number is lower, it
        // takes precedence over random looking.
        this.goalSelector.addGoal(1, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(2, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        // Refusing removal at any distance works together with the persistence flag, so the mob
        // never despawns.
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The handler sets the same idle clip every tick and always returns CONTINUE, so the loop
        // never stops.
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
