/*
 * Defines a stationary, persistent trader mob, animated with GeckoLib, that sells from its own
 * offer list instead of villager professions. Offers are built lazily on the server: aiStep or
 * mobInteract calls reloadOffersIfNeeded, which fills the list from XivTradeManager data under the
 * "wicked_thunder" key or falls back to one default trade, then sets offersLoaded. That flag is
 * written to and read back from entity save data, so a reloaded entity does not rebuild its offers
 * on its first tick. Leveling, XP, breeding, sounds, despawning and combat are switched off by
 * overrides.
 */
package com.selbetra.flavorxiv.entity;

import com.selbetra.flavorxiv.customtrade.XivTradeManager;
import com.selbetra.flavorxiv.item.ModItems;
import com.selbetra.flavorxiv.item.WickedThunderDeployItem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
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
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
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

public class WickedThunderEntity extends AbstractVillager implements GeoEntity {
    /**
     * Save-data key for offersLoaded, written in addAdditionalSaveData and read back in
     * readAdditionalSaveData.
     */
    private static final String NBT_OFFERS_LOADED = "xiv_flavor_wicked_thunder_offers_loaded";
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("idle");

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * False until reloadOffersIfNeeded runs; while it is false, the next server tick rebuilds the
     * offer list.
     */
    private boolean offersLoaded = false;

    public WickedThunderEntity(EntityType<? extends AbstractVillager> entityType, Level level) {
        super(entityType, level);
        // Prevent despawning
        this.setPersistenceRequired();
    }

    /**
     * Zero movement speed and full knockback resistance, together with the zeroed motion in
     * aiStep, keep the mob where it was placed.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.MOVEMENT_SPEED, 0.0)
                .add(Attributes.FOLLOW_RANGE, 16.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0);
    }

    @Override
    protected void registerGoals() {
        // No AI goals - entity is stationary
    }

    @Override
    public void aiStep() {
        // Motion is reset after super.aiStep, so no velocity from this tick carries into the next
        // one.
        super.aiStep();
        // Keep the entity in place
        this.setDeltaMovement(Vec3.ZERO);
        // Offers are only built on the server; the client side never touches the list here.
        if (!this.level().isClientSide) {
            // Ensure offers are loaded
            if (!offersLoaded) {
                reloadOffersIfNeeded();
            }
        }
    }

    private void reloadOffersIfNeeded() {
        // Clearing first means a repeated call replaces the list rather than appending duplicate
        // trades.
        MerchantOffers offers = this.getOffers();
        offers.clear();

        // Try to load from trade data
        boolean loadedFromData = XivTradeManager.addTradesToOffers("wicked_thunder", offers);

        // If no data loaded, use default trades
        if (!loadedFromData) {
            addDefaultTrades(offers);
        }

        // Set even when only the default trade was added, so trade data is not retried until the
        // flag is false again or mobInteract finds the list empty.
        offersLoaded = true;
    }

    /**
     * Fallback offer: 1 emerald for 1 Elec. Crystal, usable 64 times before it locks, passed 2
     * trade XP and a 0.05 price multiplier.
     */
    private void addDefaultTrades(MerchantOffers offers) {
        // Default trade: Emerald -> Elec. Crystal
        offers.add(new MerchantOffer(
                new ItemCost(Items.EMERALD, 1),
                new ItemStack(ModItems.ELEC_CRYSTAL.get(), 1),
                64,
                2,
                0.05f
        ));
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Pickup through the deploy item is tried first; when it consumes the click, no trading
        // screen opens.
        InteractionResult pickupResult = WickedThunderDeployItem.tryPickup(player, this);
        if (pickupResult.consumesAction()) {
            return pickupResult;
        }

        if (this.level().isClientSide) {
            // The client reports success without opening anything; the screen is opened by the
            // server branch below.
            return InteractionResult.SUCCESS;
        }

        // Only a living adult with no current trading partner opens a screen; in any other case
        // the default villager handling runs.
        if (this.isAlive() && !this.isTrading() && !this.isBaby()) {
            // Make sure offers are loaded before opening
            if (!offersLoaded || this.getOffers().isEmpty()) {
                // An empty list is rebuilt even when offersLoaded is set, for example when the
                // restored flag is true but no offers came back with it.
                reloadOffersIfNeeded();
            }

            this.setTradingPlayer(player);
            // Level 1 is passed as the shown merchant level; showProgressBar returning false hides
            // the XP bar.
            this.openTradingScreen(player, this.getDisplayName(), 1);
            return InteractionResult.CONSUME;
        }

        return super.mobInteract(player, hand);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("gui.xiv_flavor.wicked_thunder.title");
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
        // No XP gain
    }

    @Override
    public void notifyTrade(MerchantOffer offer) {
        // No stat tracking
    }

    @Override
    public void notifyTradeUpdated(ItemStack stack) {
        // No notification
    }

    @Nullable
    @Override
    public SoundEvent getNotifyTradeSound() {
        return null;
    }

    @Override
    public void playCelebrateSound() {
        // No sound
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
        return false; // Never despawn
    }

    @Override
    protected void updateTrades() {
        // Don't update trades from leveling
    }

    @Override
    public boolean canAttackType(EntityType<?> type) {
        return false; // Cannot attack anything
    }

    @Override
    public boolean canBeSeenAsEnemy() {
        return false; // Not treated as an enemy
    }

    @Override
    public boolean isAttackable() {
        return false; // Cannot be attacked
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean(NBT_OFFERS_LOADED, offersLoaded);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Restoring the flag stops aiStep from clearing and rebuilding the offers that were saved
        // with the villager on the first tick after loading.
        offersLoaded = tag.getBoolean(NBT_OFFERS_LOADED);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "main_controller", 0, state -> {
            // A single controller loops the idle animation continuously, with zero transition
            // ticks.
            state.setAndContinue(IDLE_ANIMATION);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return geoCache;
    }
}
