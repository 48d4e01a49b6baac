/*
 * Runs Nightseeker casts on the server: start checks the player and held stack, takes a stage from
 * the player's NightseekerCastSequence, stores a Pending cast and broadcasts the animation. Each
 * post player tick then cancels the cast with stage -1 if the player, level or held stack changes,
 * casts the spell once at RELEASE_TICK and clears the cast after DURATION. Per-player state lives
 * in a weak map that logout, dimension change and server stop also clear.
 */
package com.selbetra.flavorxiv.combat;

import com.selbetra.flavorxiv.item.NightseekerItem;
import com.selbetra.flavorxiv.network.NightseekerAnimationPayload;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "xiv_flavor")
public final class NightseekerCasting {
    /**
     * Weak keys let an entry go once its player object is no longer referenced elsewhere; the
     * handlers at the end also remove entries explicitly.
     */
    private static final Map<ServerPlayer, State> STATES = new WeakHashMap<>();
    private NightseekerCasting() {}

    @SubscribeEvent
    public static void attack(AttackEntityEvent event) {
        // Blocks ordinary melee hits whenever the main hand holds the item, even when casts come
        // from the off hand.
        if (event.getEntity().getMainHandItem().getItem() instanceof NightseekerItem) event.setCanceled(true);
    }

    public static boolean start(ServerPlayer player, LivingEntity target, InteractionHand hand, int spell) {
        ItemStack stack = player.getItemInHand(hand);
        // Any failed check returns false before per-player state is created or changed.
        if (!(stack.getItem() instanceof NightseekerItem) || !player.isAlive() || player.isSpectator()
                || player.isSleeping() || player.isUsingItem() || player.getCooldowns().isOnCooldown(stack.getItem())) return false;
        State state = STATES.computeIfAbsent(player, ignored -> new State());
        long now = player.serverLevel().getGameTime();
        int stage = state.sequence.start(now);
        // -1 means a cast started under DURATION ticks ago; nothing is recorded or sent then.
        if (stage < 0) return false;
        // The stack reference is kept so tick can tell, by identity, whether the player still
        // holds this exact stack.
        state.pending = new Pending(player.serverLevel(), stack, hand, target.getUUID(), spell, now);
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new NightseekerAnimationPayload(player.level().dimension().location(), player.getId(), stage, now, hand == InteractionHand.OFF_HAND));
        return true;
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        State state = STATES.get(player);
        if (state == null || state.pending == null) return;
        Pending pending = state.pending;
        long age = player.serverLevel().getGameTime() - pending.started;
        // The identity comparison cancels even when an equal stack replaces the held one; age
        // below zero covers a game clock that moved back.
        if (!player.isAlive() || player.isSpectator() || player.isSleeping() || player.isUsingItem()
                || pending.level != player.serverLevel() || player.getItemInHand(pending.hand) != pending.stack || age < 0L) {
            state.pending = null;
            // Stage -1 with time 0 tells clients to stop the animation.
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new NightseekerAnimationPayload(player.level().dimension().location(), player.getId(), -1, 0L, pending.hand == InteractionHand.OFF_HAND));
            return;
        }
        // The released flag limits the spell to one cast: a cast started at tick 100 fires on the
        // first tick at or after 108.
        if (!pending.released && age >= NightseekerCastSequence.RELEASE_TICK) {
            pending.released = true;
            // A target that is gone, dead, spectating or beyond 33 blocks (squared distance 1089)
            // only skips the spell; the cast is still marked released and the animation runs on.
            if (pending.level.getEntity(pending.target) instanceof LivingEntity target && target.isAlive() && !target.isSpectator()
                    && player.distanceToSqr(target) <= 33.0 * 33.0) NightseekerItem.castSpell(pending.level, player, target, pending.spell);
        }
        // A cast started at tick 100 is cleared on the tick that reaches 120.
        if (age >= NightseekerCastSequence.DURATION) state.pending = null;
    }

    /**
     * Removing an entry also resets the cast cycle, so the next start gets stage zero.
     */
    @SubscribeEvent public static void logout(PlayerEvent.PlayerLoggedOutEvent event) { STATES.remove(event.getEntity()); }
    @SubscribeEvent public static void changeDimension(PlayerEvent.PlayerChangedDimensionEvent event) { STATES.remove(event.getEntity()); }
    @SubscribeEvent public static void stop(ServerStoppedEvent event) { STATES.clear(); }

    private static final class State {
        private final NightseekerCastSequence sequence = new NightseekerCastSequence();
        private Pending pending;
    }

    private static final class Pending {
        private final ServerLevel level;
        private final ItemStack stack;
        private final InteractionHand hand;
        private final UUID target;
        private final int spell;
        private final long started;
        private boolean released;
        private Pending(ServerLevel level, ItemStack stack, InteractionHand hand, UUID target, int spell, long started) {
            this.level = level; this.stack = stack; this.hand = hand; this.target = target; this.spell = spell; this.started = started;
        }
    }
}
