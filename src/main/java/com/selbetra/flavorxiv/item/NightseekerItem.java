/*
 * Spell weapon that does not cast on right-click. castFromAttack checks the main-hand item, the
 * player's state and the cooldown. It then raycasts for the nearest living entity within 32 blocks
 * along the player's look and starts one of three random spells through NightseekerCasting.
 * castSpell is the later step: it plays the cast sound, spawns a spell projectile aimed at the
 * target with a variant derived from the spell index, and broadcasts a cast-effect payload once
 * the entity is in the world. The item is also a GeckoLib animatable with no controllers.
 */
package com.selbetra.flavorxiv.item;

import com.selbetra.flavorxiv.carbuncle.CarbuncleCompanions;
import com.selbetra.flavorxiv.combat.NightseekerCasting;
import com.selbetra.flavorxiv.combat.NightseekerSpellRules;
import com.selbetra.flavorxiv.entity.NightseekerSpellProjectileEntity;
import com.selbetra.flavorxiv.network.NightseekerVfxPayload;
import com.selbetra.flavorxiv.registry.ModEntities;

import java.util.Comparator;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.apache.commons.lang3.mutable.MutableObject;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class NightseekerItem extends Item implements GeoItem {
    /**
     * Length of the look ray and of the search box stretch, in blocks.
     */
    private static final double CAST_RANGE = 32.0D;
    /**
     * Upper bound on the chosen candidate's hit distance. It equals CAST_RANGE, so any hit found
     * on the 32-block ray passes.
     */
    private static final double TARGET_CHECK_RANGE = 32.0D;
    /**
     * Every candidate box is grown by 0.35 on each side, so a ray passing just outside an entity
     * still picks it.
     */
    private static final double TARGET_PICK_RADIUS = 0.35D;

    public final MutableObject<GeoRenderProvider> geoRenderProvider = new MutableObject<>();
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public NightseekerItem(Properties properties) {
        super(properties);
        GeoItem.registerSyncedAnimatable(this);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Right-click does nothing; casting is triggered by attacking.
        return InteractionResultHolder.fail(player.getItemInHand(hand));
    }

    @Override
    public boolean canAttackBlock(BlockState state, Level level, BlockPos position, Player player) {
        // Returning false keeps left-clicks on blocks from starting to break them with this item.
        return false;
    }

    /**
     * Returns true only when a spell actually started. The checks run cheapest first, so a player
     * on cooldown never triggers the entity search.
     */
    public boolean castFromAttack(ServerPlayer player) {
        if (player.getMainHandItem().getItem() != this) {
            return false;
        }
        if (!player.isAlive() || player.isSpectator() || player.isSleeping() || player.isUsingItem()) {
            return false;
        }
        if (player.getCooldowns().isOnCooldown(this)) {
            return false;
        }

        LivingEntity target = findLookTarget(player.serverLevel(), player);
        // A miss still applies the same 20-tick cooldown as a cast. The message shows in the
        // action bar, not chat.
        if (target == null) {
            player.displayClientMessage(Component.translatable("message.xiv_flavor.northstar.no_target"), true);
            player.getCooldowns().addCooldown(this, 20);
            return false;
        }

        // Uniform pick of spell index 0, 1 or 2.
        int spell = player.getRandom().nextInt(3);
        // If NightseekerCasting refuses, no cooldown is applied, so the next attack may try again
        // at once.
        if (!NightseekerCasting.start(player, target, InteractionHand.MAIN_HAND, spell)) {
            return false;
        }

        player.getCooldowns().addCooldown(this, 20);
        return true;
    }

    /**
     * Server-side spawn of one projectile. The cast sound plays even if adding the entity fails,
     * but the VFX payload is only sent for a projectile that was added.
     */
    public static void castSpell(ServerLevel level, Player player, LivingEntity target, int spell) {
        playCastSound(level, player);
        int variant = NightseekerSpellRules.variantForSpell(spell);
        NightseekerSpellProjectileEntity projectile = new NightseekerSpellProjectileEntity(ModEntities.NIGHTSEEKER_SPELL_PROJECTILE.get(), level);
        projectile.setup(player, target, variant);
        if (level.addFreshEntity(projectile)) {
            // The direction is the projectile's normalized velocity as set by setup, so clients
            // see the effect pointing where it flies.
            NightseekerVfxPayload.broadcast(level, variant, NightseekerVfxPayload.CAST, projectile.getId(), projectile.position(), projectile.getDeltaMovement().normalize(), false);
        }
    }

    /**
     * Gathers live entities near the look ray and keeps only those whose padded box the eye-to-end
     * segment actually crosses. It returns the one with the smallest entry distance, or null.
     */
    private static LivingEntity findLookTarget(ServerLevel level, Player player) {
        Vec3 eyePos = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        Vec3 endPos = eyePos.add(look.scale(CAST_RANGE));

        // Cheap broad phase: the player's box swept 32 blocks along the look and widened by 1
        // block, before the exact clip test.
        AABB searchBox = player.getBoundingBox().expandTowards(look.scale(CAST_RANGE)).inflate(1.0D);
        Optional<TargetCandidate> candidate = level.getEntitiesOfClass(
                        LivingEntity.class,
                        searchBox,
                        entity -> entity.isAlive() && entity != player && !CarbuncleCompanions.protectedFrom(entity, player))
                .stream()
                .map(entity -> new TargetCandidate(entity, getEntityHitDistance(entity, eyePos, endPos)))
                .filter(result -> result.hitDistance().isPresent())
                .min(Comparator.comparingDouble(result -> result.hitDistance().get()));

        if (candidate.isEmpty()) {
            return null;
        }

        TargetCandidate result = candidate.get();
        LivingEntity target = result.entity();
        double hitDistance = result.hitDistance().orElse(CAST_RANGE + 1.0D);
        if (hitDistance > TARGET_CHECK_RANGE) {
            return null;
        }

        return target;
    }

    /**
     * Clips the eye-to-end segment against the padded box and measures from the eye to the entry
     * point. Empty means the ray misses the box.
     */
    private static Optional<Double> getEntityHitDistance(LivingEntity entity, Vec3 from, Vec3 to) {
        AABB box = entity.getBoundingBox().inflate(TARGET_PICK_RADIUS);
        Optional<Vec3> hitPos = box.clip(from, to);
        if (hitPos.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(hitPos.get().distanceTo(from));
    }

    private static void playCastSound(ServerLevel level, Player player) {
        // A null player sends the sound to everyone nearby, caster included, at volume 0.8 and
        // raised pitch 1.35.
        level.playSound(
                null,
                player.getX(),
                player.getY(),
                player.getZ(),
                SoundEvents.EVOKER_CAST_SPELL,
                SoundSource.PLAYERS,
                0.8F,
                1.35F
        );
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(this.geoRenderProvider.getValue());
    }

    /**
     * Pairs an entity with its optional ray entry distance, so misses can be filtered before
     * taking the minimum.
     */
    private record TargetCandidate(LivingEntity entity, Optional<Double> hitDistance) {
    }
}
