/*
 * Drives Poison Sting attacks on the server: start checks the main-hand stack, asks the player's
 * PoisonStingCombo for the next move, records it with the start yaw and stack, and broadcasts the
 * animation. Each post player tick cancels the move with stage -1 if the player or stack changes,
 * runs impact once at the move's impact tick and clears the move at its duration. impact picks
 * living entities by the move's shape and line of sight, damages and marks them, wears the item if
 * any were hurt, then sends sound and effect.
 */
package com.selbetra.flavorxiv.combat;

import com.selbetra.flavorxiv.item.PoisonStingItem;
import com.selbetra.flavorxiv.network.PoisonStingAnimationPayload;
import com.selbetra.flavorxiv.network.PoisonStingImpactPayload;
import com.selbetra.flavorxiv.util.PoisonStingMarkManager;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Server-authoritative timing for the three Poison Sting actions. */
@EventBusSubscriber(modid = "xiv_flavor")
public final class PoisonStingCombat {
    private static final Map<ServerPlayer, State> STATES = new WeakHashMap<>();
    private PoisonStingCombat() {}

    /**
     * A refused start returns silently, and callers get no result.
     */
    public static void start(ServerPlayer player) {
        ItemStack stack = player.getMainHandItem();
        if (!(stack.getItem() instanceof PoisonStingItem) || !player.isAlive() || player.isSpectator()
                || player.isUsingItem() || player.isSleeping()
                || player.getCooldowns().isOnCooldown(stack.getItem())) return;
        long now = player.serverLevel().getGameTime();
        State state = STATES.computeIfAbsent(player, ignored -> new State());
        // Null until the previous move's duration has passed; after more than 120 idle ticks the
        // combo restarts at HALF_SWEEP.
        PoisonStingAttack stage = state.combo.tryStart(now);
        if (stage == null) return;
        // Yaw is fixed at start, so the hit area follows the facing at that moment, not at impact.
        state.pending = new Pending(stage, now, player.getYRot(), stack);
        // Restarts the vanilla attack-strength charge.
        player.resetAttackStrengthTicker();
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new PoisonStingAnimationPayload(player.getId(), stage.ordinal(), now, player.getYRot()));
    }

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        // Vanilla melee is cancelled while the item is held, so damage comes only from impact.
        if (event.getEntity().getMainHandItem().getItem() instanceof PoisonStingItem) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        State state = STATES.get(player);
        if (state == null || state.pending == null) return;
        Pending pending = state.pending;
        // The identity check means that switching to any other stack instance cancels the move.
        if (!player.isAlive() || player.isSpectator() || player.isUsingItem() || player.isSleeping()
                || player.getMainHandItem() != pending.stack) {
            state.pending = null;
            // Stage -1 tells clients to stop the animation.
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new PoisonStingAnimationPayload(player.getId(), -1, 0L, 0f));
            return;
        }
        long elapsed = player.serverLevel().getGameTime() - pending.started;
        // The hit flag limits impact to one run: a THRUST started at tick 50 strikes at 58 and
        // clears at 68.
        if (!pending.hit && elapsed >= pending.stage.impactTick()) {
            pending.hit = true;
            impact(player, pending);
        }
        if (elapsed >= pending.stage.duration()) state.pending = null;
    }

    private static void impact(ServerPlayer player, Pending attack) {
        ServerLevel level = player.serverLevel();
        Vec3 origin = player.position();
        // A horizontal reach of 10.5 on each side covers the full thrust length for any yaw;
        // vertically the box spans 0.5 below the feet to 2.5 above.
        AABB search = new AABB(origin.x - PoisonStingAttack.THRUST_LENGTH - 0.5,
                origin.y - 0.5, origin.z - PoisonStingAttack.THRUST_LENGTH - 0.5,
                origin.x + PoisonStingAttack.THRUST_LENGTH + 0.5,
                origin.y + 2.5, origin.z + PoisonStingAttack.THRUST_LENGTH + 0.5);
        DamageSource source = level.damageSources().playerAttack(player);
        // Base damage comes from the attack-damage attribute, and enchantments adjust it per
        // target below.
        float baseDamage = (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE);
        boolean hit = false;
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, search,
                entity -> entity != player && entity.isAlive() && entity.isAttackable() && !entity.isSpectator()
                        && !player.isAlliedTo(entity))) {
            AABB box = target.getBoundingBox();
            // Box corners are made relative to the feet, and the shape test uses the yaw stored at
            // start.
            if (!attack.stage.intersects(box.minX - origin.x, box.minZ - origin.z,
                    box.maxX - origin.x, box.maxZ - origin.z, attack.yaw)) continue;
            // Aims at the box point nearest the player horizontally, at eye height clamped into
            // the box but at least 0.05 above its floor; any block collider on the line skips the
            // target, while fluids do not.
            Vec3 visiblePoint = new Vec3(Math.clamp(origin.x, box.minX, box.maxX),
                    Math.clamp(player.getEyeY(), box.minY + 0.05, box.maxY),
                    Math.clamp(origin.z, box.minZ, box.maxZ));
            if (level.clip(new ClipContext(player.getEyePosition(), visiblePoint,
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player)).getType() != HitResult.Type.MISS) continue;
            // Adds the burst damage that PoisonStingMarkManager gives for the target.
            float damage = EnchantmentHelper.modifyDamage(level, attack.stack, target, source, baseDamage)
                    + PoisonStingMarkManager.getBurstDamage(level, target);
            // hurt returns false when the damage is not taken, and then no mark is applied and no
            // post-attack enchantment effects run.
            if (target.hurt(source, damage)) {
                hit = true;
                player.setLastHurtMob(target);
                PoisonStingMarkManager.applyStack(level, target, player);
                EnchantmentHelper.doPostAttackEffects(level, target, source);
            }
        }
        // Durability 1 and exhaustion 0.1 are charged once per impact, however many targets are
        // hit, and not on a miss.
        if (hit) {
            attack.stack.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
            player.causeFoodExhaustion(0.1F);
        }
        // Sound plays on a miss as well, and the full sweep uses a lower pitch.
        level.playSound(null, origin.x, origin.y, origin.z,
                attack.stage == PoisonStingAttack.THRUST ? SoundEvents.TRIDENT_THROW.value() : SoundEvents.PLAYER_ATTACK_SWEEP,
                SoundSource.PLAYERS, 0.65F, attack.stage == PoisonStingAttack.FULL_SWEEP ? 0.75F : 1.05F);
        // The impact effect is sent from one block above the feet, with the stored yaw.
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                new PoisonStingImpactPayload(attack.stage.ordinal(), origin.x, origin.y + 1.0, origin.z, attack.yaw));
    }

    /**
     * Dropping state restarts the combo at HALF_SWEEP and discards any pending move.
     */
    @SubscribeEvent public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) { STATES.remove(event.getEntity()); }
    @SubscribeEvent public static void onDimensionChange(PlayerEvent.PlayerChangedDimensionEvent event) { STATES.remove(event.getEntity()); }
    @SubscribeEvent public static void onServerStopped(ServerStoppedEvent event) { STATES.clear(); }

    private static final class State {
        private final PoisonStingCombo combo = new PoisonStingCombo();
        private Pending pending;
    }

    private static final class Pending {
        private final PoisonStingAttack stage;
        private final long started;
        private final float yaw;
        private final ItemStack stack;
        /**
         * Marks that impact has run, unlike impact's local flag, which tracks whether damage was
         * dealt.
         */
        private boolean hit;

        private Pending(PoisonStingAttack stage, long started, float yaw, ItemStack stack) {
            this.stage = stage;
            this.started = started;
            this.yaw = yaw;
            this.stack = stack;
        }
    }
}
