/*
 * Builds an immobile, persistent merchant whose offers come from the trade data stored under
 * tradeId. When that data adds nothing, the subclass's addFallbackTrades fills them instead.
 * Offers are built only on the server, either on the first aiStep or in mobInteract when they are
 * still unbuilt or empty. A flag saved under a tradeId-specific key stops a reloaded entity from
 * rebuilding offers that are already present. Empty or constant overrides switch off AI goals, XP,
 * level progress, trade sounds, breeding, trade refreshes and combat targeting. A single GeckoLib
 * controller loops the idle clip.
 */
package com.selbetra.flavorxiv.entity;

import com.selbetra.flavorxiv.customtrade.XivTradeManager;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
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
 * Stationary trader built like WickedThunderEntity: it cannot move, breed, fight or despawn, and
 * builds its offers once on the server from the trade data named by its trade id.
 */
public abstract class StationaryTraderEntity extends AbstractVillager implements GeoEntity {
    /**
     * Looping clip played by the controller registered in registerControllers; the name has to
     * match an animation in the entity's GeckoLib animation file.
     */
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("idle");

    /**
     * Per-entity animation state that GeckoLib reads back through getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Used in two places: as the key passed to XivTradeManager, and inside the save-data key, so
     * each trader kind stores its flag under its own name.
     */
    private final String tradeId;
    /**
     * Stays false until reloadOffersIfNeeded runs, and is persisted. A loaded entity with the flag
     * set skips the tick-time rebuild; mobInteract still rebuilds while the offers are empty.
     */
    private boolean offersLoaded = false;

    protected StationaryTraderEntity(EntityType<? extends AbstractVillager> entityType, Level level, String tradeId) {
        super(entityType, level);
        this.tradeId = tradeId;
        // Together with removeWhenFarAway returning false, this keeps the trader from despawning.
        this.setPersistenceRequired();
    }

    /**
     * Zero movement speed and a knockback resistance of 1.0 (full) leave nothing that can move it
     * on its own; this builder has to be registered as the type's default attributes.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.MOVEMENT_SPEED, 0.0)
                .add(Attributes.FOLLOW_RANGE, 16.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0);
    }

    /**
     * Called when the trade data adds no offer.
     */
    protected void addFallbackTrades(MerchantOffers offers) {
    }

    /**
     * Checked first on both sides; an action it consumes opens no trading screen.
     */
    protected InteractionResult tryPickup(Player player) {
        // PASS means nothing is consumed, so mobInteract goes on to trading.
        return InteractionResult.PASS;
    }

    /**
     * No goals are added, so the entity never wanders, looks around or flees.
     */
    @Override
    protected void registerGoals() {
    }

    @Override
    public void aiStep() {
        // Velocity is cleared after super.aiStep, so any push or knockback applied during this
        // tick is discarded and the entity stays where it stands.
        super.aiStep();
        this.setDeltaMovement(Vec3.ZERO);
        // The client never builds offers; it receives them with the trading screen.
        if (!this.level().isClientSide && !offersLoaded) {
            reloadOffersIfNeeded();
        }
    }

    private void reloadOffersIfNeeded() {
        MerchantOffers offers = this.getOffers();
        // Clearing first makes a rebuild replace the list. Without it, a second build would append
        // the same trades again.
        offers.clear();
        // The fallback runs only when the trade data added nothing for this tradeId.
        if (!XivTradeManager.addTradesToOffers(tradeId, offers)) {
            addFallbackTrades(offers);
        }
        // Set even when both sources added nothing, so aiStep stops retrying every tick; only an
        // interaction retries an empty list.
        offersLoaded = true;
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Runs on both sides before the client check, so a subclass can take over the click, such
        // as a sneak pickup, without a screen opening.
        InteractionResult pickupResult = tryPickup(player);
        if (pickupResult.consumesAction()) {
            return pickupResult;
        }
        if (this.level().isClientSide) {
            // The client only reports success; the server decides what actually happens.
            return InteractionResult.SUCCESS;
        }
        // A dead trader, or one already trading with someone, falls through to the default
        // villager handling.
        if (this.isAlive() && !this.isTrading() && !this.isBaby()) {
            // Covers a click that arrives before the first server tick has built the offers, and
            // gives an empty list another try.
            if (!offersLoaded || this.getOffers().isEmpty()) {
                reloadOffersIfNeeded();
            }
            // With no trades at all, no screen opens.
            if (this.getOffers().isEmpty()) {
                return InteractionResult.CONSUME;
            }
            // The trading player is set before the screen opens, so isTrading turns away a second
            // player while this one trades.
            this.setTradingPlayer(player);
            // Level 1 is passed as the merchant level; with showProgressBar false, no level bar is
            // drawn.
            this.openTradingScreen(player, this.getDisplayName(), 1);
            return InteractionResult.CONSUME;
        }
        return super.mobInteract(player, hand);
    }

    @Override
    public boolean showProgressBar() {
        return false;
    }

    @Override
    public int getVillagerXp() {
        return 0;
    }

    @Override
    protected void rewardTradeXp(MerchantOffer offer) {
    }

    @Override
    public void notifyTrade(MerchantOffer offer) {
    }

    @Override
    public void notifyTradeUpdated(ItemStack stack) {
    }

    @Nullable
    @Override
    public SoundEvent getNotifyTradeSound() {
        return null;
    }

    @Override
    public void playCelebrateSound() {
    }

    @Nullable
    @Override
    protected SoundEvent getAmbientSound() {
        return null;
    }

    @Nullable
    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return null;
    }

    @Nullable
    @Override
    protected SoundEvent getDeathSound() {
        return null;
    }

    @Override
    public boolean canBreed() {
        return false;
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        return null;
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return false;
    }

    /**
     * Vanilla offer generation is switched off, so offers come only from reloadOffersIfNeeded.
     */
    @Override
    protected void updateTrades() {
    }

    @Override
    public boolean canAttackType(EntityType<?> type) {
        return false;
    }

    @Override
    public boolean canBeSeenAsEnemy() {
        return false;
    }

    @Override
    public boolean isAttackable() {
        return false;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Prefixing with tradeId keeps traders that share this base from reading one another's
        // flag.
        tag.putBoolean("xiv_flavor_" + tradeId + "_offers_loaded", offersLoaded);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing key reads as false, so an entity without the flag rebuilds its offers on the
        // next server tick.
        offersLoaded = tag.getBoolean("xiv_flavor_" + tradeId + "_offers_loaded");
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition length of 0 starts the idle loop with no blending.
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
