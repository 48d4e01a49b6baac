/*
 * A player-bound companion mob that follows its owner, fights mobs that threaten the owner or
 * itself, and taunts nearby attackers when the owner's health is low. On the server, tick first
 * checks the bond through CarbuncleCompanions and recalls the companion when the owner is gone, in
 * another level, below the world, or too far away. customServerAiStep then runs taunt upkeep,
 * guarding, the attack wind-up, sitting, target choice, following and attack start, in that order.
 * Attacks use a 22-tick animation whose damage lands 8 ticks in, through the shared pendingTarget
 * and pendingRanged fields. Bond ids and cooldown times are stored in NBT.
 */
package com.selbetra.flavorxiv.entity;

import com.selbetra.flavorxiv.carbuncle.CarbuncleBond;
import com.selbetra.flavorxiv.carbuncle.CarbuncleCompanions;
import com.selbetra.flavorxiv.carbuncle.CarbuncleSavedData;
import com.selbetra.flavorxiv.network.NightseekerVfxPayload;
import com.selbetra.flavorxiv.registry.ModEntities;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class CarbuncleEntity extends TamableAnimal implements GeoEntity {
    private static final RawAnimation STAND = RawAnimation.begin().thenLoop("stand");
    private static final RawAnimation MOVE = RawAnimation.begin().thenLoop("move");
    private static final RawAnimation SIT = RawAnimation.begin().thenLoop("sit");
    private static final RawAnimation ATTACK = RawAnimation.begin().thenPlay("attack");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Enemy UUID mapped to the game time it was last engaged; chooseTarget drops entries older
     * than 600 ticks and drops a current target after 40 ticks out of sight.
     */
    private final Map<UUID, Long> enemies = new LinkedHashMap<>();
    /**
     * Taunted mob UUID mapped to the game time its taunt ends, set to 100 ticks after the guard
     * triggers.
     */
    private final Map<UUID, Long> taunted = new HashMap<>();
    private UUID bond;
    private UUID deployment;
    private UUID preferredTarget;
    /**
     * Target captured when an attack animation starts; releaseAttack consumes and clears it, and
     * sitting or guarding clears it so the wind-up deals no damage.
     */
    private UUID pendingTarget;
    /**
     * Consecutive server ticks spent more than 64 blocks from the owner; reset to zero on any tick
     * within range.
     */
    private int farTicks;
    private int unseenTicks;
    /**
     * Counts down from 22 after animateAttack; the hit is released when it reaches 14, i.e. 8
     * ticks after the swing starts.
     */
    private int attackTicks;
    private boolean pendingRanged;
    private long nextRanged;
    /**
     * Game-time cooldowns, saved in NBT; when the tag lacks them they read back as 0, so no
     * cooldown applies after load.
     */
    private long nextAction;

    public CarbuncleEntity(EntityType<? extends CarbuncleEntity> type, Level level) {
        super(type, level);
        // Keeps the companion from despawning, together with removeWhenFarAway returning false.
        setPersistenceRequired();
        setCanPickUpLoot(false);
        xpReward = 0;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.ARMOR, 20.0D)
                .add(Attributes.ARMOR_TOUGHNESS, 8.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.30D)
                .add(Attributes.FOLLOW_RANGE, 32.0D)
                .add(Attributes.ATTACK_DAMAGE, 1.0D);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
    }

    /**
     * Tames the entity to the player without the tame side effects (second argument false) and
     * stores the ids that CarbuncleCompanions uses to match it to its saved bond.
     */
    public void bind(ServerPlayer player, UUID bond, UUID deployment) {
        this.setOwnerUUID(player.getUUID());
        this.setTame(true, false);
        this.bond = bond;
        this.deployment = deployment;
    }

    public UUID bondId() {
        return this.bond;
    }

    public UUID deploymentId() {
        return this.deployment;
    }

    /**
     * Any single bond marker makes the entity count as a companion, so a partly bound entity still
     * goes through the validity check in tick and is discarded if it no longer matches.
     */
    public boolean hasBondData() {
        return this.bond != null || this.deployment != null || this.getOwnerUUID() != null || this.isTame();
    }

    public void updateCompanionName(ServerPlayer owner) {
        if (!this.hasCustomName()) {
            this.setCustomName(Component.translatable("entity.xiv_flavor.carbuncle.owned", owner.getName()));
        }

        this.setCustomNameVisible(true);
    }

    public ServerPlayer ownerPlayer() {
        return this.getServer() != null && this.getOwnerUUID() != null
                ? this.getServer().getPlayerList().getPlayer(this.getOwnerUUID()) : null;
    }

    @Override
    public void tick() {
        if (!this.level().isClientSide && this.hasBondData()) {
            if (!CarbuncleCompanions.valid(this)) {
                this.discard();
                return;
            }

            ServerPlayer owner = this.ownerPlayer();
            // Recall when the owner is offline, dead or in another dimension, or when either one
            // is more than 8 blocks below the minimum build height; the last argument is true only
            // when the owner is offline.
            if (owner == null || !owner.isAlive() || owner.level() != this.level()
                    || this.getY() < this.level().getMinBuildHeight() - 8
                    || owner.getY() < owner.level().getMinBuildHeight() - 8) {
                CarbuncleCompanions.recall(this.getServer(), this.getOwnerUUID(), true, owner == null);
                return;
            }

            this.updateCompanionName(owner);
            // 4096 is 64 squared, so the companion is recalled after 40 straight ticks (two
            // seconds at 20 ticks per second) more than 64 blocks away.
            this.farTicks = this.distanceToSqr(owner) > 4096.0D ? this.farTicks + 1 : 0;
            if (this.farTicks >= 40) {
                CarbuncleCompanions.recall(this.getServer(), this.getOwnerUUID(), true, false);
                return;
            }
        }

        super.tick();
        // Every 20 ticks, live companions hand their state to CarbuncleCompanions.checkpoint.
        if (!this.level().isClientSide && this.tickCount % 20 == 0 && this.isAlive()) {
            CarbuncleCompanions.checkpoint(this);
        }
    }

    /**
     * Records or refreshes an enemy only if the owner is online and the target is allowed;
     * preferred also makes it the first choice in chooseTarget while its entry is still fresh.
     */
    public void engage(LivingEntity target, boolean preferred) {
        ServerPlayer owner = this.ownerPlayer();
        if (owner == null || !CarbuncleCompanions.canTarget(target, owner, this)) {
            return;
        }

        this.enemies.put(target.getUUID(), this.level().getGameTime());
        if (preferred) {
            this.preferredTarget = target.getUUID();
        }
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();

        ServerPlayer owner = this.ownerPlayer();
        if (owner == null || !this.isAlive()) {
            return;
        }

        long now = this.level().getGameTime();
        // Taunt upkeep and guarding run before the sitting check, so a sitting companion still
        // holds aggro and can still guard.
        this.maintainTaunt(owner, now);
        this.tryGuard(owner, now);

        if (this.attackTicks > 0) {
            this.attackTicks--;
            if (this.attackTicks == 14 && this.pendingTarget != null) {
                this.releaseAttack(owner);
            }
        }

        // Sitting stops movement and targeting and clears the pending hit, and releaseAttack also
        // refuses to strike while ordered to sit.
        if (this.isOrderedToSit()) {
            this.setInSittingPose(true);
            this.getNavigation().stop();
            this.setTarget(null);
            this.pendingTarget = null;
            return;
        }

        this.setInSittingPose(false);
        LivingEntity target = this.chooseTarget(owner, now);
        // 576 is 24 squared: beyond 24 blocks from the owner the companion drops its target and
        // paths back.
        if (this.distanceToSqr(owner) > 576.0D) {
            target = null;
        }

        this.setTarget(target);
        if (target == null) {
            // 6.25 is 2.5 squared; the path is re-issued only every 10 ticks to avoid recomputing
            // it each tick.
            if (this.distanceToSqr(owner) > 6.25D) {
                if (this.tickCount % 10 == 0) {
                    this.getNavigation().moveTo(owner, 1.25D);
                }
            } else {
                this.getNavigation().stop();
                this.getLookControl().setLookAt(owner, 10.0F, 20.0F);
            }
            return;
        }

        this.getLookControl().setLookAt(target, 30.0F, 30.0F);
        if (!this.getSensing().hasLineOfSight(target)) {
            if (this.tickCount % 10 == 0) {
                this.getNavigation().moveTo(target, 1.1D);
            }
            return;
        }

        this.getNavigation().stop();
        // Melee applies within 2.2 blocks (4.84 squared). Example: starting a ranged attack at
        // time 1000 sets nextAction to 1022 and nextRanged to a value from 1060 to 1120, since
        // nextInt(61) yields 0 to 60.
        if (now >= this.nextAction && this.attackTicks <= 0) {
            boolean melee = this.distanceToSqr(target) <= 2.2D * 2.2D;
            // In range for a bolt but still on ranged cooldown: the companion holds position,
            // since navigation was already stopped.
            if (!melee && now < this.nextRanged) {
                return;
            }

            this.pendingTarget = target.getUUID();
            this.pendingRanged = !melee;
            this.nextAction = now + 22L;
            if (!melee) {
                this.nextRanged = now + 60L + this.random.nextInt(61);
            }

            this.animateAttack();
        }
    }

    /**
     * Keeps the current target while it stays allowed within 16 blocks and has not been out of
     * sight for 40 ticks; otherwise it prunes stale enemies, tries the preferred target, then
     * picks the nearest visible mob within a 16-block box that is a known enemy or is targeting
     * the owner or this companion.
     */
    private LivingEntity chooseTarget(ServerPlayer owner, long now) {
        LivingEntity current = this.getTarget();
        if (this.inRange(current, owner)) {
            this.unseenTicks = this.getSensing().hasLineOfSight(current) ? 0 : this.unseenTicks + 1;
            if (this.unseenTicks < 40) {
                return current;
            }

            // Losing sight for 40 ticks also forgets the enemy, so it is chosen again only if it
            // still targets the owner or the companion, or is engaged again.
            this.enemies.remove(current.getUUID());
        }

        this.unseenTicks = 0;
        this.enemies.entrySet().removeIf(entry -> now - entry.getValue() > 600L);
        if (this.preferredTarget != null && this.enemies.containsKey(this.preferredTarget)) {
            Entity entity = ((ServerLevel) this.level()).getEntity(this.preferredTarget);
            if (entity instanceof LivingEntity living && this.inRange(living, owner)
                    && this.getSensing().hasLineOfSight(living)) {
                return living;
            }
        }

        return this.level().getEntitiesOfClass(Mob.class, this.getBoundingBox().inflate(16.0D),
                mob -> this.inRange(mob, owner) && this.getSensing().hasLineOfSight(mob)
                        && (this.enemies.containsKey(mob.getUUID()) || mob.getTarget() == owner
                                || mob.getTarget() == this))
                .stream().min(Comparator.comparingDouble(this::distanceToSqr)).orElse(null);
    }

    /**
     * 256 is 16 squared; a null target is never in range.
     */
    private boolean inRange(@Nullable LivingEntity target, ServerPlayer owner) {
        return target != null && this.distanceToSqr(target) <= 256.0D
                && CarbuncleCompanions.canTarget(target, owner, this);
    }

    /**
     * Re-resolves the target by UUID because it may have died, unloaded or moved during the 8-tick
     * wind-up.
     */
    private void releaseAttack(ServerPlayer owner) {
        Entity entity = ((ServerLevel) this.level()).getEntity(this.pendingTarget);
        this.pendingTarget = null;
        if (!(entity instanceof LivingEntity target) || !this.inRange(target, owner)
                || !this.getSensing().hasLineOfSight(target) || this.isOrderedToSit()) {
            return;
        }

        float damage = CarbuncleCompanions.ownerDamage(owner);
        if (!this.pendingRanged) {
            // Melee deals half the owner-derived damage and lands only if the target is still
            // within 2.5 blocks, a little more than the 2.2-block start range.
            if (this.distanceToSqr(target) <= 6.25D) {
                target.hurt(this.damageSources().mobAttack(this), damage * 0.5F);
            }
            return;
        }

        CarbuncleBoltEntity bolt = ModEntities.CARBUNCLE_BOLT.get().create(this.level());
        if (bolt == null) {
            return;
        }

        // Ranged bolts carry the full owner-derived damage.
        bolt.setup(this, target, damage);
        // Effects and sound play only when the level accepted the bolt.
        if (this.level().addFreshEntity(bolt)) {
            NightseekerVfxPayload.broadcast((ServerLevel) this.level(), NightseekerVfxPayload.LIGHTNING, NightseekerVfxPayload.CAST, bolt.getId(), bolt.position(),
                    bolt.getDeltaMovement().normalize(), false);
            this.playSound(SoundEvents.AMETHYST_BLOCK_CHIME, 0.55F, 1.5F);
        }
    }

    private void tryGuard(ServerPlayer owner, long now) {
        // Guards only at or below one third of the owner's max health; for example, with 20 max
        // health it triggers at 6.67 or less.
        if (owner.getHealth() > owner.getMaxHealth() / 3.0F) {
            return;
        }

        CarbuncleSavedData data = CarbuncleSavedData.get(this.getServer());
        CarbuncleBond state = data.find(this.getOwnerUUID());
        // guardReadyTick in the saved bond holds the guard cooldown, so it lasts across recalls
        // and restarts.
        if (state == null || now < state.guardReadyTick) {
            return;
        }

        // A box 5 blocks wide and 4 tall centred on the companion.
        AABB area = new AABB(this.getX() - 2.5D, this.getY() - 2.0D, this.getZ() - 2.5D,
                this.getX() + 2.5D, this.getY() + 2.0D, this.getZ() + 2.5D);
        List<Mob> targets = this.level().getEntitiesOfClass(Mob.class, area,
                mob -> CarbuncleCompanions.canTarget(mob, owner, this)
                        && (mob.getTarget() == owner || mob.getTarget() == this
                        || this.enemies.containsKey(mob.getUUID())));
        // state.guard receives the overworld game time and can still refuse; nothing is changed
        // unless it accepts.
        if (targets.isEmpty() || !state.guard(this.getServer().overworld().getGameTime())) {
            return;
        }

        // Marks the saved data dirty so the changed guard state is written to disk.
        data.setDirty();
        for (Mob target : targets) {
            target.setTarget(this);
            this.taunted.put(target.getUUID(), now + 100L);
            this.engage(target, false);
        }

        CarbuncleCompanions.appleEffects(owner);
        CarbuncleCompanions.appleEffects(this);
        // Clears any pending hit and resets the action cooldown, so the guard animation replaces
        // an attack wind-up and no damage is released at tick 14.
        this.pendingTarget = null;
        this.nextAction = now + 22L;
        this.animateAttack();
        this.playSound(SoundEvents.TOTEM_USE, 0.5F, 1.4F);
    }

    private void maintainTaunt(ServerPlayer owner, long now) {
        // Re-applies each taunt every tick so mobs cannot switch targets, and drops a taunt once
        // it expires or its mob is unloaded, not a mob, no longer allowed, or more than 16 blocks
        // away.
        this.taunted.entrySet().removeIf(entry -> {
            Entity entity = ((ServerLevel) this.level()).getEntity(entry.getKey());
            if (now >= entry.getValue() || !(entity instanceof Mob mob)
                    || !CarbuncleCompanions.canTarget(mob, owner, this)
                    || this.distanceToSqr(mob) > 256.0D) {
                return true;
            }

            mob.setTarget(this);
            return false;
        });
    }

    private void animateAttack() {
        this.attackTicks = 22;
        // Fires the triggerable "attack" animation registered on the "movement" controller.
        this.triggerAnim("movement", "attack");
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Damage from entities the companion is protected from, directly or indirectly, is
        // ignored.
        if (CarbuncleCompanions.protectedFrom(this, source.getEntity())
                || CarbuncleCompanions.protectedFrom(this, source.getDirectEntity())) {
            return false;
        }
        // A valid companion falling out of the world is recalled to its owner instead of taking
        // damage.
        if (!this.level().isClientSide && source.is(DamageTypes.FELL_OUT_OF_WORLD)
                && CarbuncleCompanions.valid(this)) {
            CarbuncleCompanions.recall(this.getServer(), this.getOwnerUUID(), true, false);
            return false;
        }

        boolean hurt = super.hurt(source, amount);
        // Any living attacker that actually hurt the companion becomes an enemy, if
        // CarbuncleCompanions allows targeting it.
        if (hurt && !this.level().isClientSide && source.getEntity() instanceof LivingEntity attacker) {
            this.engage(attacker, false);
        }
        return hurt;
    }

    @Override
    public void die(DamageSource source) {
        if (!this.level().isClientSide) {
            // The bond is told of the death before vanilla death handling runs.
            CarbuncleCompanions.died(this);
        }

        super.die(source);
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // On the client interaction always reports success; the real handling happens on the
        // server.
        return player instanceof ServerPlayer serverPlayer
                ? CarbuncleCompanions.interact(this, serverPlayer, hand) : InteractionResult.SUCCESS;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return false;
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        return null;
    }

    @Override
    public boolean removeWhenFarAway(double distance) {
        return false;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (this.bond != null) {
            tag.putUUID("XivBond", this.bond);
        }

        if (this.deployment != null) {
            tag.putUUID("XivDeployment", this.deployment);
        }

        tag.putLong("XivNextRanged", this.nextRanged);
        tag.putLong("XivNextAction", this.nextAction);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Missing ids read back as null, leaving hasBondData to the owner and tame state.
        this.bond = tag.hasUUID("XivBond") ? tag.getUUID("XivBond") : null;
        this.deployment = tag.hasUUID("XivDeployment") ? tag.getUUID("XivDeployment") : null;
        this.nextRanged = tag.getLong("XivNextRanged");
        this.nextAction = tag.getLong("XivNextAction");
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller blends over 3 ticks and loops sit, move or stand in that priority; the
        // attack clip plays only when triggered.
        controllers.add(new AnimationController<CarbuncleEntity>(this, "movement", 3, state ->
                state.setAndContinue(this.isInSittingPose() ? SIT
                        : state.isMoving() ? MOVE : STAND)).triggerableAnim("attack", ATTACK));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
