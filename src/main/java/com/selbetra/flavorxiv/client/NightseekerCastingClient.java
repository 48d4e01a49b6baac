/*
 * Client side of the Nightseeker staff cast. An attack press while the staff is in the main hand
 * is cancelled and turned into at most one cast request per press, with requests at least 4 game
 * ticks apart. Server animation payloads are kept per entity id for the animation layer to read.
 * All state is tied to the current client level: input, animate, animation and tick call
 * updateLevel first, and it clears the map, request time and press flag whenever the level
 * changes. An animation counts for 20 ticks from its start, and only while the entity still holds
 * the staff in the animated hand.
 */
package com.selbetra.flavorxiv.client;

import com.selbetra.flavorxiv.item.NightseekerItem;
import com.selbetra.flavorxiv.network.NightseekerAnimationPayload;
import com.selbetra.flavorxiv.network.NightseekerCastPayload;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

import org.jetbrains.annotations.Nullable;

@EventBusSubscriber(modid = "xiv_flavor", value = Dist.CLIENT)
public final class NightseekerCastingClient {
    /**
     * Insertion order lets animate evict the earliest-inserted entity when the map is full.
     */
    private static final Map<Integer, Animation> ANIMATIONS = new LinkedHashMap<>();
    private static @Nullable ClientLevel activeLevel;
    /**
     * Earliest game time at which another cast request may be sent.
     */
    private static long nextRequest;
    /**
     * Set on the first attack trigger of a press and cleared when the attack key or button is
     * released, so holding attack does not repeat casts.
     */
    private static boolean attackPressSeen;

    private NightseekerCastingClient() { }

    @SubscribeEvent
    public static void input(InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft mc = Minecraft.getInstance();
        if (!event.isAttack() || mc.player == null || mc.level == null || mc.screen != null
                || !holding(mc.player, InteractionHand.MAIN_HAND)) return;
        // Cancelled even when no request follows, so vanilla attack and swing do not run while the
        // staff is in the main hand and no screen is open.
        event.setCanceled(true);
        event.setSwingHand(false);
        updateLevel();
        if (attackPressSeen) return;
        attackPressSeen = true;
        if (!canCast(mc.player) || mc.level.getGameTime() < nextRequest) return;
        // A request sent at game time 100 allows the next one from 104.
        nextRequest = mc.level.getGameTime() + 4L;
        PacketDistributor.sendToServer(NightseekerCastPayload.INSTANCE);
    }

    @SubscribeEvent
    public static void mouseRelease(InputEvent.MouseButton.Post event) {
        if (event.getAction() == GLFW.GLFW_RELEASE
                && Minecraft.getInstance().options.keyAttack.matchesMouse(event.getButton())) {
            attackPressSeen = false;
        }
    }

    @SubscribeEvent
    public static void keyRelease(InputEvent.Key event) {
        if (event.getAction() == GLFW.GLFW_RELEASE
                && Minecraft.getInstance().options.keyAttack.matches(event.getKey(), event.getScanCode())) {
            attackPressSeen = false;
        }
    }

    private static boolean canCast(Player player) {
        return !player.isUsingItem() && !player.isSleeping()
                && animation(player) == null
                && !player.getCooldowns().isOnCooldown(player.getMainHandItem().getItem());
    }

    public static boolean holding(Player player, InteractionHand hand) {
        return player.isAlive() && !player.isSpectator()
                && player.getItemInHand(hand).getItem() instanceof NightseekerItem;
    }

    public static InteractionHand hand(Player player) {
        Animation animation = animation(player);
        if (animation != null) return animation.hand;
        return holding(player, InteractionHand.MAIN_HAND)
                ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
    }

    public static boolean right(Player player, InteractionHand hand) {
        // True when the hand maps to the right arm: the main hand with a right main arm, or the
        // off hand with a left main arm.
        return (player.getMainArm() == HumanoidArm.RIGHT) == (hand == InteractionHand.MAIN_HAND);
    }

    public static boolean enabled(Player player) {
        // When PoisonStingClient.isHolding is true, the layer stays off unless a staff animation
        // is running.
        if (PoisonStingClient.isHolding(player) && animation(player) == null) return false;
        return !player.isUsingItem() && !player.isSleeping()
                && (holding(player, InteractionHand.MAIN_HAND) || holding(player, InteractionHand.OFF_HAND));
    }

    public static void animate(NightseekerAnimationPayload payload) {
        updateLevel();
        // Payloads for another dimension than the current level's are dropped.
        if (activeLevel == null || !payload.dimension().equals(activeLevel.dimension().location())) return;
        // Stage -1 stops the entity's animation.
        if (payload.stage() == -1) {
            ANIMATIONS.remove(payload.entityId());
            return;
        }
        long age = activeLevel.getGameTime() - payload.startTick();
        // Only stages 0 to 2 whose start lies within 20 ticks of the current game time are kept.
        // At time 1000, a start of 985 gives age 15 and is kept, while 975 gives age 25 and is
        // dropped.
        if (payload.stage() < 0 || payload.stage() > 2 || age < -20L || age >= 20L) return;
        // Evict the oldest entry to keep the map bounded
        if (ANIMATIONS.size() >= 128) ANIMATIONS.remove(ANIMATIONS.keySet().iterator().next());
        ANIMATIONS.put(payload.entityId(), new Animation(payload.stage(), payload.startTick(),
                payload.offhand() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND));
    }

    public static @Nullable Animation animation(Player player) {
        updateLevel();
        Animation value = ANIMATIONS.get(player.getId());
        // An entry counts only while a level is set, the player still holds the staff in the
        // animated hand, and fewer than 20 ticks have passed. A stale entry is left here for tick
        // to remove.
        return value != null && activeLevel != null
                && holding(player, value.hand)
                && activeLevel.getGameTime() - value.started < 20L ? value : null;
    }

    public static float age(Animation animation, float partial) {
        // Ticks since the start plus the partial tick, clamped at 0, so a start ahead of the
        // client clock reads as 0.
        return activeLevel == null ? 0.0f
                : Math.max(0.0f, activeLevel.getGameTime() - animation.started + partial);
    }

    private static void updateLevel() {
        ClientLevel level = Minecraft.getInstance().level;
        // Comparing by identity also catches a new level instance, such as a dimension change, and
        // drops the old level's state.
        if (level != activeLevel) {
            activeLevel = level;
            ANIMATIONS.clear();
            nextRequest = 0L;
            attackPressSeen = false;
        }
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        updateLevel();
        Minecraft mc = Minecraft.getInstance();
        // Also clears the press flag when attack is not held or the staff has left the main hand,
        // for releases the input events did not report.
        if (!mc.options.keyAttack.isDown()
                || mc.player == null || !holding(mc.player, InteractionHand.MAIN_HAND)) {
            attackPressSeen = false;
        }
        if (activeLevel == null) return;
        // Drops an entry when its entity is missing or not a player, no longer holds the staff in
        // that hand, or has reached 20 ticks.
        ANIMATIONS.entrySet().removeIf(entry -> {
            var entity = activeLevel.getEntity(entry.getKey());
            return !(entity instanceof Player player)
                    || !holding(player, entry.getValue().hand)
                    || activeLevel.getGameTime() - entry.getValue().started >= 20L;
        });
    }

    /**
     * The server's stage, the game time the animation started, and the hand holding the staff.
     */
    public record Animation(int stage, long started, InteractionHand hand) { }
}
