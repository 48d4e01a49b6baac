/*
 * Runs a stationary trader mob that sells offers built from a data-driven trade definition and
 * leaves after a limited time. Right-clicking opens trading, and updateTrades fills an empty offer
 * list with every valid fixed trade plus up to four shuffled random-pool picks, or one
 * honey-bottle trade when nothing usable is defined. Sneak-clicking sends a chat prompt with
 * clickable yes and no commands, rate-limited per player by a cooldown map that tick prunes.
 * aiStep counts the saved lifetime down and at zero calls leaveNow, which announces the departure,
 * closes the trading screen, drops a gift-tag item and removes her.
 */
package com.selbetra.flavorxiv.entity;

import com.selbetra.flavorxiv.honeytrade.HoneyTradeDefinition;
import com.selbetra.flavorxiv.honeytrade.HoneyTradeEntry;
import com.selbetra.flavorxiv.honeytrade.HoneyTradeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class HoneyBLovelyEntity extends AbstractVillager implements GeoEntity {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("idle");
    /**
     * 5 * 60 * 20 = 6000 ticks, which at the normal 20 ticks per second is five minutes; aiStep
     * spends one per server step.
     */
    private static final int LIFETIME_TICKS = 5 * 60 * 20;
    private static final String NBT_LIFETIME_REMAINING = "xiv_flavor_honey_b_lovely_lifetime_remaining";
    /**
     * 40 ticks, about two seconds, must pass before the same player can get another dismiss
     * prompt.
     */
    private static final int DISMISS_PROMPT_COOLDOWN_TICKS = 40;
    /**
     * Farewell gifts are drawn from the item tag xiv_flavor:hbl_gifts; if the tag is missing or
     * holds only air, she leaves without dropping anything.
     */
    private static final TagKey<Item> HBL_GIFTS_TAG = TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("xiv_flavor", "hbl_gifts"));

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Maps a player's UUID to the game time from which that player may be prompted again. It is
     * not written to save data, so a reloaded entity starts with no cooldowns.
     */
    private final Map<UUID, Long> dismissPromptCooldowns = new HashMap<>();
    private int lifetimeRemaining = LIFETIME_TICKS;
    /**
     * Set once by leaveNow and never cleared; it stops the lifetime countdown and makes a second
     * leaveNow call return at once, so the message, sound and gift happen only once.
     */
    private boolean leaving;

    public HoneyBLovelyEntity(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
        leaving = false;
    }

    /**
     * Zero movement speed together with the empty goal list keeps her in place, and full knockback
     * resistance stops hits from pushing her.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return AbstractVillager.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 40.0)
                .add(Attributes.MOVEMENT_SPEED, 0.0)
                .add(Attributes.FOLLOW_RANGE, 16.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0);
    }

    @Override
    protected void registerGoals() {
        // No AI movement goals: she remains stationary.
    }

    @Override
    protected void rewardTradeXp(MerchantOffer offer) {
        // Fixed, data-driven trades that do not grant xp.
    }

    @Override
    protected void updateTrades() {
        // Offers are built only when the list is empty, so the random picks chosen the first time
        // stay for as long as the list holds them.
        MerchantOffers offers = getOffers();
        if (!offers.isEmpty()) {
            return;
        }

        // Without a definition she still gets one trade, so the offer list is not left empty.
        HoneyTradeDefinition definition = HoneyTradeManager.getHoneyBLovelyDefinition();
        if (definition == null) {
            addFallbackTrade(offers);
            return;
        }

        for (HoneyTradeEntry entry : definition.getFixedTrades()) {
            MerchantOffer offer = createOffer(entry);
            if (offer != null) {
                offers.add(offer);
            }
        }

        // The pool is copied before shuffling so the definition's own list keeps its order.
        List<HoneyTradeEntry> randomEntries = new ArrayList<>(definition.getRandomPool());
        Collections.shuffle(randomEntries);
        // At most four random trades: a pool of seven gives four picks, a pool of two gives both.
        // An invalid pick is skipped rather than replaced, so fewer than four may appear.
        int randomPickCount = Math.min(4, randomEntries.size());
        for (int i = 0; i < randomPickCount; i++) {
            MerchantOffer offer = createOffer(randomEntries.get(i));
            if (offer != null) {
                offers.add(offer);
            }
        }

        // Reached when no entry produced an offer, including a definition with empty lists, so
        // updateTrades always ends with at least one offer.
        if (offers.isEmpty()) {
            addFallbackTrade(offers);
        }
    }

    /**
     * One emerald for one honey bottle, 16 uses, no xp and a price multiplier of zero.
     */
    private void addFallbackTrade(MerchantOffers offers) {
        offers.add(new MerchantOffer(
                new ItemCost(Items.EMERALD, 1),
                new ItemStack(Items.HONEY_BOTTLE, 1),
                16,
                0,
                0.0F
        ));
    }

    @Nullable
    private MerchantOffer createOffer(HoneyTradeEntry entry) {
        // A null return makes updateTrades skip the entry.
        if (entry.getInput() == null || entry.getOutput() == null) {
            return null;
        }

        // ResourceLocation.parse treats an id without a namespace as a minecraft id.
        Item input = BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.getInput()));
        Item output = BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.getOutput()));

        // The item registry returns air for an id it does not know, so air marks an unresolved
        // input or output and the whole entry is dropped.
        if (input == Items.AIR || output == Items.AIR) {
            return null;
        }

        // Counts, max uses, xp and price multiplier come straight from the entry.
        return new MerchantOffer(
                new ItemCost(input, entry.getInputCount()),
                new ItemStack(output, entry.getOutputCount()),
                entry.getMaxUses(),
                entry.getXp(),
                entry.getPriceMultiplier()
        );
    }

    @Override
    public void tick() {
        super.tick();
        // Cooldowns are kept only on the server.
        if (level().isClientSide) {
            return;
        }
        if (!dismissPromptCooldowns.isEmpty()) {
            long gameTime = level().getGameTime();
            // An entry expires at exactly its stored time: a prompt at game time 1000 stores 1040,
            // and the entry is removed on the tick when game time reaches 1040, the same tick
            // trySendDismissPrompt would allow a new prompt.
            dismissPromptCooldowns.entrySet().removeIf(entry -> entry.getValue() <= gameTime);
        }
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Once leaving, the countdown stops.
        if (level().isClientSide || leaving) {
            return;
        }

        if (lifetimeRemaining > 0) {
            lifetimeRemaining--;
        }
        // Checked apart from the decrement so a value loaded as zero or below also triggers
        // leaving on the first server step; true announces the departure to all players.
        if (lifetimeRemaining <= 0) {
            leaveNow(true);
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // The remaining lifetime is saved, so a reload doesn't give her a fresh one.
        tag.putInt(NBT_LIFETIME_REMAINING, lifetimeRemaining);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A save without the tag keeps the full lifetime.
        if (tag.contains(NBT_LIFETIME_REMAINING)) lifetimeRemaining = tag.getInt(NBT_LIFETIME_REMAINING);
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // The client only reports success; trading and prompts are decided on the server.
        if (level().isClientSide) {
            return InteractionResult.SUCCESS;
        }
        if (!isAlive() || isBaby()) {
            return super.mobInteract(player, hand);
        }

        // Sneak-clicking asks about dismissal instead of trading, and the click is consumed even
        // while the cooldown suppresses the message.
        if (player.isShiftKeyDown()) {
            trySendDismissPrompt(player);
            return InteractionResult.CONSUME;
        }

        // A new screen opens only when no one is trading with her; otherwise the click goes to the
        // default handling.
        if (!isTrading()) {
            if (getOffers().isEmpty()) {
                // Offers are filled lazily on first interaction.
                updateTrades();
            }
            setTradingPlayer(player);
            // The screen opens at merchant level 1; showProgressBar returning false hides the
            // level bar.
            openTradingScreen(player, getDisplayName(), 1);
            return InteractionResult.CONSUME;
        }
        return super.mobInteract(player, hand);
    }

    /**
     * Returns true when the prompt was sent and false while this player's cooldown is still
     * running.
     */
    private boolean trySendDismissPrompt(Player player) {
        UUID playerId = player.getUUID();
        long gameTime = level().getGameTime();
        // A player with no entry gets the default 0, so the first prompt is allowed.
        long nextAllowedTime = dismissPromptCooldowns.getOrDefault(playerId, 0L);
        if (gameTime < nextAllowedTime) {
            return false;
        }

        dismissPromptCooldowns.put(playerId, gameTime + DISMISS_PROMPT_COOLDOWN_TICKS);
        player.sendSystemMessage(buildDismissPromptMessage());
        return true;
    }

    private Component buildDismissPromptMessage() {
        // The yes button runs a command that carries this entity's UUID, so the dismissal names
        // this exact trader.
        MutableComponent yes = Component.translatable("message.xiv_flavor.honey_b_lovely.dismiss.yes")
                .withStyle(Style.EMPTY
                        .withColor(ChatFormatting.GREEN)
                        .withBold(true)
                        .withClickEvent(new ClickEvent(
                                ClickEvent.Action.RUN_COMMAND,
                                "/xiv_flavor_hbl_dismiss " + getUUID()
                        )));
        // The no button runs a cancel command with no arguments.
        MutableComponent no = Component.translatable("message.xiv_flavor.honey_b_lovely.dismiss.no")
                .withStyle(Style.EMPTY
                        .withColor(ChatFormatting.RED)
                        .withBold(true)
                        .withClickEvent(new ClickEvent(
                                ClickEvent.Action.RUN_COMMAND,
                                "/xiv_flavor_hbl_cancel"
                        )));
        // Layout: the translated confirmation with her display name, then yes and no separated by
        // single spaces.
        return Component.translatable("message.xiv_flavor.honey_b_lovely.dismiss.confirm", getDisplayName())
                .append(Component.literal(" "))
                .append(yes)
                .append(Component.literal(" "))
                .append(no);
    }

    /**
     * Removes her at once; client calls and repeat calls return without effect, and broadcast
     * false leaves without the server-wide message.
     */
    public void leaveNow(boolean broadcast) {
        if (level().isClientSide || leaving) {
            return;
        }
        leaving = true;

        // The message goes to every player on the server, not only those nearby; false sends it to
        // chat rather than the action bar overlay.
        if (broadcast && level() instanceof ServerLevel serverLevel) {
            serverLevel.getServer().getPlayerList().broadcastSystemMessage(
                    Component.translatable("message.xiv_flavor.honey_b_lovely.leaving", getDisplayName())
                            .withStyle(ChatFormatting.YELLOW),
                    false
            );
        }

        // Closes the trading player's menu before the entity is discarded.
        if (getTradingPlayer() instanceof ServerPlayer serverPlayer) {
            serverPlayer.closeContainer();
        }
        playSound(SoundEvents.AMETHYST_BLOCK_CHIME, 1.0F, 1.0F);
        // The gift is dropped before discard, at her position.
        dropFarewellGift();
        discard();
    }

    private void dropFarewellGift() {
        if (level().isClientSide) {
            return;
        }

        // Resolves the tag to its items, dropping air; a tag the registry does not have becomes an
        // empty list.
        List<Item> candidates = BuiltInRegistries.ITEM.getTag(HBL_GIFTS_TAG)
                .map(named -> named.stream()
                        .map(Holder::value)
                        .filter(item -> item != Items.AIR)
                        .toList())
                .orElse(List.of());
        if (candidates.isEmpty()) {
            return;
        }

        // Each candidate has the same chance, drawn from the entity's own random source.
        Item gift = candidates.get(random.nextInt(candidates.size()));
        spawnAtLocation(new ItemStack(gift, 1));
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("gui.xiv_flavor.honey_b_lovely.title");
    }

    @Override
    public boolean showProgressBar() {
        return false;
    }

    @Override
    public int getVillagerXp() {
        return 0;
    }

    /**
     * Trade notifications, the celebrate sound and the ambient, hurt and death sounds below do
     * nothing or return null, so she is silent apart from the chime in leaveNow.
     */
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

    /**
     * Hits caused by a player, directly or through a projectile that player owns, are ignored;
     * other sources such as mobs or the environment take the normal damage path.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide) {
            return false;
        }
        if (source.getEntity() instanceof Player) {
            return false;
        }
        if (source.getDirectEntity() instanceof Projectile projectile
                && projectile.getOwner() instanceof Player) {
            return false;
        }
        return super.hurt(source, amount);
    }

    @Override
    public boolean isAttackable() {
        return false;
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        return null;
    }

    @Override
    public boolean canBeSeenAsEnemy() {
        return false;
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        // She is never despawned for distance; the lifetime countdown and leaveNow handle her
        // removal.
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller keeps the idle loop playing, with a transition time of zero.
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
