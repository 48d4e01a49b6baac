/*
 * Implements a main-hand staff that, on right-click, picks the living entity under the player's
 * crosshair within 24 blocks and either heals it or hits it with magic damage. Each successful
 * cast adds one to an Afflatus counter kept in the stack's custom data component. use runs its
 * checks in order (hand, cooldown, client side, target lookup) and then branches: once the counter
 * reaches 16, the next use goes to useAfflatus, which spends the whole counter on one heavy melee
 * hit. isHealableTarget decides between healing and damage, and every server-side attempt after
 * the lookup ends with the same 30-tick cooldown.
 */
package com.selbetra.flavorxiv.item;

import com.selbetra.flavorxiv.config.FlavorXivCommonConfig;
import com.selbetra.flavorxiv.event.GlareAfflatusDamageEvents;
import com.selbetra.flavorxiv.item.glare.GlareEffectHelper;
import com.selbetra.flavorxiv.item.glare.GlareLootHelper;
import com.selbetra.flavorxiv.registry.ModEntities;
import com.selbetra.flavorxiv.sound.ModSounds;

import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

import org.apache.commons.lang3.mutable.MutableObject;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class GlareItem extends Item implements GeoItem {
    /**
     * Set after every server-side attempt, whether it succeeds or not; 30 ticks is 1.5 seconds at
     * the game's 20 ticks per second.
     */
    private static final int SKILL_COOLDOWN_TICKS = 30;
    /**
     * Length in blocks of the look ray in findLookTarget; the search box is the player's bounding
     * box stretched this far along the look vector and grown by one block on every side.
     */
    private static final int CAST_RANGE = 24;
    /**
     * Both the cap and the ready threshold: addAfflatusStack and setAfflatusStacks clamp to it, so
     * the stored counter stays between 0 and 16.
     */
    private static final int REQUIRED_STACKS = 16;
    /**
     * One second of glowing on a normal damage hit.
     */
    private static final int NORMAL_GLOWING_TICKS = 20;
    /**
     * Flat bonus on the player's attack damage attribute, present only while the one-shot Afflatus
     * swing runs.
     */
    private static final double AFFLATUS_ATTACK_DAMAGE_BONUS = 2048.0D;

    /**
     * A fixed id lets the same modifier be removed before it is added and again afterwards, so
     * copies never pile up on the attribute.
     */
    private static final ResourceLocation AFFLATUS_ATTACK_DAMAGE_ID =
            ResourceLocation.fromNamespaceAndPath("xiv_flavor", "afflatus_one_shot_attack_damage");

    /**
     * Key inside the stack's custom data tag; a stack that lacks it reads as 0 stacks.
     */
    private static final String TAG_AFFLATUS_STACKS = "xiv_flavor_glare_afflatus_stacks";

    /**
     * Render provider handed out by createGeoRenderer; it starts empty and nothing in this class
     * fills it.
     */
    public final MutableObject<GeoRenderProvider> geoRenderProvider = new MutableObject<>();
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public GlareItem(Properties properties) {
        super(properties);
        // Registers the item with GeckoLib as a synced animatable, so its animation state can be
        // synced between server and client.
        GeoItem.registerSyncedAnimatable(this);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // Only main-hand use casts; the off hand is kept for the catalyst checked further down.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResultHolder.pass(stack);
        }

        if (player.getMainHandItem().getItem() != this) {
            return InteractionResultHolder.pass(stack);
        }

        // Fails on both sides while cooling down, before any target lookup or message.
        if (player.getCooldowns().isOnCooldown(this)) {
            return InteractionResultHolder.fail(stack);
        }

        // The client only reports consume and sets no cooldown; all lookups, damage, healing and
        // counter changes happen on the server.
        if (level.isClientSide()) {
            return InteractionResultHolder.consume(stack);
        }

        ServerLevel serverLevel = (ServerLevel) level;
        LivingEntity target = findLookTarget(serverLevel, player);

        // A full counter takes priority, so the Afflatus path runs even when target is null or
        // healable, and that path neither checks nor spends the catalyst.
        if (isAfflatusReady(stack)) {
            return useAfflatus(serverLevel, player, hand, stack, target);
        }

        // Casting at empty air still costs the cooldown, so repeated misses are throttled.
        if (target == null) {
            player.displayClientMessage(
                    Component.translatable("message.xiv_flavor.glare.no_target")
                            .withStyle(ChatFormatting.AQUA),
                    true
            );
            player.getCooldowns().addCooldown(this, SKILL_COOLDOWN_TICKS);
            return InteractionResultHolder.fail(stack);
        }

        // When the config requires it, the off hand must hold ambrosial water; otherwise
        // hasRequiredCastingCatalyst returns true.
        if (!hasRequiredCastingCatalyst(player)) {
            player.displayClientMessage(
                    Component.translatable("message.xiv_flavor.glare.need_ambrosial_water"),
                    true
            );
            player.getCooldowns().addCooldown(this, SKILL_COOLDOWN_TICKS);
            return InteractionResultHolder.fail(stack);
        }

        boolean success;

        // Healing always reports success; damage succeeds only when hurt returns true.
        if (isHealableTarget(target)) {
            success = useHeal(serverLevel, target);
        } else {
            success = useNormalDamage(serverLevel, player, target);
        }

        player.getCooldowns().addCooldown(this, SKILL_COOLDOWN_TICKS);

        // A hit that is blocked (for example while the target is still invulnerable) keeps the
        // catalyst and the counter as they were, though the cooldown above still applies.
        if (!success) {
            return InteractionResultHolder.fail(stack);
        }

        consumeCastingCatalyst(player);

        // Comparing the counter before and after makes the ready notice fire once, on the cast
        // that moves it from 15 to 16; at 16 the next use goes to useAfflatus and never reaches
        // here.
        int beforeStacks = getAfflatusStacks(stack);
        addAfflatusStack(stack);
        int afterStacks = getAfflatusStacks(stack);

        if (beforeStacks < REQUIRED_STACKS && afterStacks >= REQUIRED_STACKS) {
            notifyAfflatusReady(serverLevel, player);
        }

        // Plays the arm swing from the server, since this path runs only there.
        player.swing(hand, true);
        return InteractionResultHolder.consume(stack);
    }

    /**
     * A full counter is reset to 0 only after the hit lands; a missing or healable target, a
     * non-positive configured damage, or a hit that changes nothing fails with the cooldown and
     * keeps all 16 stacks.
     */
    private InteractionResultHolder<ItemStack> useAfflatus(
            ServerLevel level,
            Player player,
            InteractionHand hand,
            ItemStack stack,
            LivingEntity target
    ) {
        if (target == null) {
            player.displayClientMessage(
                    Component.translatable("message.xiv_flavor.glare.no_target")
                            .withStyle(ChatFormatting.AQUA),
                    true
            );
            player.getCooldowns().addCooldown(this, SKILL_COOLDOWN_TICKS);
            return InteractionResultHolder.fail(stack);
        }

        // Healable targets are refused instead of healed, so a full counter cannot be spent on
        // them.
        if (isHealableTarget(target)) {
            player.displayClientMessage(
                    Component.translatable("message.xiv_flavor.glare.must_release_afflatus")
                            .withStyle(ChatFormatting.AQUA),
                    true
            );
            player.getCooldowns().addCooldown(this, SKILL_COOLDOWN_TICKS);
            return InteractionResultHolder.fail(stack);
        }

        // Captured before the hit, so extra loot is granted only when this attack is the one that
        // kills the target.
        boolean wasAlive = target.isAlive();
        // Also passed to the loot helper; in one-shot mode the damage itself is dealt through
        // player.attack, not through this source.
        DamageSource source = level.damageSources().playerAttack(player);
        boolean hurt;

        if (FlavorXivCommonConfig.glareAfflatusOneShot()) {
            hurt = performAfflatusOneShotAttack(player, target);
        } else {
            float damage = FlavorXivCommonConfig.glareAfflatusDamageFloat();

            // Zero or negative configured damage is refused with a chat notice instead of being
            // passed to hurt.
            if (damage <= 0.0F) {
                player.displayClientMessage(
                        Component.literal("Afflatus damage is not positive. Check config.")
                                .withStyle(ChatFormatting.RED),
                        true
                );

                player.getCooldowns().addCooldown(this, SKILL_COOLDOWN_TICKS);
                return InteractionResultHolder.fail(stack);
            }

            // Clearing the invulnerability timer lets the hit land even if the target was damaged
            // a moment earlier.
            target.invulnerableTime = 0;
            hurt = target.hurt(source, damage);
        }

        if (!hurt) {
            player.displayClientMessage(
                    Component.literal("Afflatus failed to deal damage.")
                            .withStyle(ChatFormatting.RED),
                    true
            );

            player.getCooldowns().addCooldown(this, SKILL_COOLDOWN_TICKS);
            return InteractionResultHolder.fail(stack);
        }

        GlareEffectHelper.playAfflatusEffect(level, target);
        playAfflatusSound(level, target);

        // Player kills get no extra loot rolls; the number of rolls comes from config.
        if (wasAlive && !target.isAlive() && !(target instanceof Player)) {
            GlareLootHelper.spawnExtraLootRolls(
                    level,
                    player,
                    target,
                    source,
                    FlavorXivCommonConfig.glareAfflatusExtraLootRolls()
            );
        }

        setAfflatusStacks(stack, 0);
        player.getCooldowns().addCooldown(this, SKILL_COOLDOWN_TICKS);

        player.swing(hand, true);
        return InteractionResultHolder.consume(stack);
    }

    /**
     * Runs an ordinary melee attack with a temporary +2048 attack damage modifier. Because
     * player.attack returns nothing, success is judged by comparing the target's state before and
     * after the swing. Removing the modifier first prevents a duplicate-id clash in
     * addTransientModifier, and removing it in finally keeps the bonus from outliving an exception
     * thrown by attack.
     */
    private static boolean performAfflatusOneShotAttack(Player player, LivingEntity target) {
        var attackDamage = player.getAttribute(Attributes.ATTACK_DAMAGE);
        boolean addedModifier = false;

        // Without an attack damage attribute the swing still happens, just without the bonus.
        if (attackDamage != null) {
            attackDamage.removeModifier(AFFLATUS_ATTACK_DAMAGE_ID);
            attackDamage.addTransientModifier(new AttributeModifier(
                    AFFLATUS_ATTACK_DAMAGE_ID,
                    AFFLATUS_ATTACK_DAMAGE_BONUS,
                    AttributeModifier.Operation.ADD_VALUE
            ));
            addedModifier = true;
        }

        // Snapshot for the comparison below: death, lost health, lost absorption or a raised
        // hurtTime all count as a landed hit.
        float healthBefore = target.getHealth();
        float absorptionBefore = target.getAbsorptionAmount();
        int hurtTimeBefore = target.hurtTime;
        boolean aliveBefore = target.isAlive();

        target.invulnerableTime = 0;
        // arm is paired with disarm in the finally block, so the armed state is cleared even when
        // attack throws.
        GlareAfflatusDamageEvents.arm(player, target);

        try {
            player.attack(target);
        } finally {
            GlareAfflatusDamageEvents.disarm(player);

            if (addedModifier && attackDamage != null) {
                attackDamage.removeModifier(AFFLATUS_ATTACK_DAMAGE_ID);
            }
        }

        // Example: a target at 20 health and 0 absorption that drops to 0 and dies gives true; one
        // whose health, absorption and hurtTime are all unchanged gives false. A target that was
        // already dead before the swing gives false.
        return aliveBefore && (
                !target.isAlive()
                        || target.getHealth() < healthBefore
                        || target.getAbsorptionAmount() < absorptionBefore
                        || target.hurtTime > hurtTimeBefore
        );
    }

    /**
     * Without the config flag any off-hand item, or none, is accepted.
     */
    private static boolean hasRequiredCastingCatalyst(Player player) {
        if (!FlavorXivCommonConfig.glareRequireAmbrosialWater()) {
            return true;
        }

        return player.getOffhandItem().is(ModItems.AMBROSIAL_WATER.get());
    }

    private static void consumeCastingCatalyst(Player player) {
        if (!FlavorXivCommonConfig.glareRequireAmbrosialWater()) {
            return;
        }

        // Creative-mode players pass the check but keep their ambrosial water.
        if (player.getAbilities().instabuild) {
            return;
        }

        ItemStack offhandStack = player.getOffhandItem();

        // Checked again because this runs after the cast; shrink(1) on a one-item stack empties
        // the off hand.
        if (offhandStack.is(ModItems.AMBROSIAL_WATER.get())) {
            offhandStack.shrink(1);
        }
    }

    private static void notifyAfflatusReady(ServerLevel level, Player player) {
        player.displayClientMessage(
                Component.translatable("message.xiv_flavor.glare.afflatus_ready")
                        .withStyle(ChatFormatting.AQUA),
                true
        );

        // The chime plays only for this player, and only when it is a server player.
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.playNotifySound(SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 1.0F, 1.2F);
        }
    }

    private static boolean useHeal(ServerLevel level, LivingEntity target) {
        // The effect of the heal is not checked: a target at full health still counts as healed,
        // which grants a stack and spends the catalyst.
        target.heal(FlavorXivCommonConfig.glareHealAmountFloat());

        GlareEffectHelper.playHealEffect(level, target);
        playHealSound(level, target);

        return true;
    }

    private static boolean useNormalDamage(ServerLevel level, Player player, LivingEntity target) {
        // Indirect magic with the player as both the direct and the causing entity, unlike the
        // player-attack source that Afflatus uses.
        DamageSource source = level.damageSources().indirectMagic(player, player);
        boolean hurt = target.hurt(source, FlavorXivCommonConfig.glareBaseDamageFloat());

        if (!hurt) {
            return false;
        }

        // Amplifier-0 glowing for 20 ticks marks the target that was hit.
        target.addEffect(new MobEffectInstance(MobEffects.GLOWING, NORMAL_GLOWING_TICKS, 0));
        GlareEffectHelper.playNormalHitEffect(level, target);

        return true;
    }

    private static LivingEntity findLookTarget(ServerLevel level, Player player) {
        // Traces from the eyes along the look vector for CAST_RANGE blocks and returns the closest
        // alive living entity, other than the player, whose hitbox the segment crosses, or null if
        // there is none.
        var result = ProjectileUtil.getEntityHitResult(
                level,
                player,
                player.getEyePosition(),
                player.getEyePosition().add(player.getLookAngle().scale(CAST_RANGE)),
                player.getBoundingBox().expandTowards(player.getLookAngle().scale(CAST_RANGE)).inflate(1.0D),
                entity -> entity instanceof LivingEntity living && living.isAlive() && entity != player
        );

        if (result == null) {
            return null;
        }

        // The predicate already keeps only living entities; this pattern gives the typed result.
        return result.getEntity() instanceof LivingEntity living ? living : null;
    }

    /**
     * Checked in order: players first, then five fixed mod entity types, then the registry id
     * compared against the configured whitelist.
     */
    private static boolean isHealableTarget(LivingEntity target) {
        if (target instanceof Player) {
            return true;
        }

        if (isHardcodedXivHealable(target)) {
            return true;
        }

        ResourceLocation key = EntityType.getKey(target.getType());

        if (key == null) {
            return false;
        }

        // Example: an entity registered as minecraft:villager matches a whitelist entry written
        // MINECRAFT:Villager because both sides are lowercased, but an entry of just villager does
        // not match, since the id includes its namespace.
        String id = key.toString().toLowerCase(Locale.ROOT);

        for (String entry : FlavorXivCommonConfig.glareHealWhitelist()) {
            if (id.equals(entry.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }

        return false;
    }

    private static boolean isHardcodedXivHealable(LivingEntity target) {
        EntityType<?> type = target.getType();

        return type == ModEntities.CRYSTALING_WAY.get()
                || type == ModEntities.MOG_TRADER.get()
                || type == ModEntities.MOG_MAILMAN.get()
                || type == ModEntities.HONEY_B_LOVELY.get()
                || type == ModEntities.WICKED_THUNDER.get();
    }

    public static int getAfflatusStacks(ItemStack stack) {
        // Reads from a copy of the tag; getInt returns 0 when the key is absent, so a new stack
        // starts at 0.
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        return tag.getInt(TAG_AFFLATUS_STACKS);
    }

    public static boolean isAfflatusReady(ItemStack stack) {
        return getAfflatusStacks(stack) >= REQUIRED_STACKS;
    }

    public static void addAfflatusStack(ItemStack stack) {
        int current = getAfflatusStacks(stack);
        // Example: at 15 this stores 16, and at 16 it stays at 16.
        setAfflatusStacks(stack, Math.min(REQUIRED_STACKS, current + 1));
    }

    /**
     * Builds a new custom data component from a modified copy, keeping the tag's other keys; the
     * value is clamped to 0..16, so -3 stores 0 and 20 stores 16.
     */
    public static void setAfflatusStacks(ItemStack stack, int value) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        tag.putInt(TAG_AFFLATUS_STACKS, Math.max(0, Math.min(REQUIRED_STACKS, value)));
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /**
     * A null player means the sound at the target's position is sent to every nearby player, the
     * caster included.
     */
    private static void playHealSound(ServerLevel level, LivingEntity target) {
        level.playSound(
                null,
                target.getX(),
                target.getY(),
                target.getZ(),
                SoundEvents.AMETHYST_CLUSTER_HIT,
                SoundSource.PLAYERS,
                0.7F,
                1.45F
        );
    }

    private static void playAfflatusSound(ServerLevel level, LivingEntity target) {
        level.playSound(
                null,
                target.getX(),
                target.getY(),
                target.getZ(),
                ModSounds.AFFLATUS_SFX.get(),
                SoundSource.PLAYERS,
                1.0F,
                1.2F
        );
    }

    /**
     * No controllers are registered, so no animations are driven for this item.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        // Passes on whatever provider the holder has at the moment of the call.
        consumer.accept(this.geoRenderProvider.getValue());
    }
}
