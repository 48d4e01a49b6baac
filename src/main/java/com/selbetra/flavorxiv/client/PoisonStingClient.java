/*
 * Intercepts the attack input while the player holds a PoisonStingItem, cancelling the vanilla
 * swing and sending at most one attack request per press to the server, no more often than once
 * every four game ticks. Animations arrive from the server through animate and are stored per
 * entity id; other client code reads them through animation and age to drive the pose. All static
 * state is wiped by updateLevel whenever the client level object changes, and onTick prunes
 * entries that have expired or whose entity no longer holds the item.
 */
package com.selbetra.flavorxiv.client;

import com.selbetra.flavorxiv.combat.PoisonStingAttack;
import com.selbetra.flavorxiv.item.PoisonStingItem;
import com.selbetra.flavorxiv.network.PoisonStingAnimationPayload;
import com.selbetra.flavorxiv.network.PoisonStingAttackPayload;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = "xiv_flavor", value = Dist.CLIENT)
public final class PoisonStingClient {
    /**
     * Keyed by entity id, so a newer payload for the same entity replaces the older one.
     */
    private static final Map<Integer, Animation> ANIMATIONS = new HashMap<>();
    private static ClientLevel currentLevel;
    /**
     * Game time before which no further attack request is sent.
     */
    private static long nextRequest;
    /**
     * Set by the first triggered attack event of a press and cleared on release, so a held key
     * that keeps firing the event sends only one request.
     */
    private static boolean attackPressSeen;

    private PoisonStingClient() {
    }

    public static boolean isHolding(Player player) {
        return player.getMainHandItem().getItem() instanceof PoisonStingItem
                && player.isAlive()
                && !player.isSpectator();
    }

    @SubscribeEvent
    public static void onInput(InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft mc = Minecraft.getInstance();
        if (!event.isAttack() || mc.player == null || mc.level == null
                || mc.screen != null || !isHolding(mc.player)) {
            return;
        }

        // Cancelled even when no request goes out, so the vanilla attack never runs while the item
        // is held.
        event.setCanceled(true);
        event.setSwingHand(false);
        if (attackPressSeen) {
            return;
        }
        attackPressSeen = true;

        // Example: a request at game time 100 sets nextRequest to 104, so presses at 101 to 103
        // send nothing.
        if (!mc.player.isUsingItem() && !mc.player.isSleeping()
                && animation(mc.player) == null && mc.level.getGameTime() >= nextRequest) {
            nextRequest = mc.level.getGameTime() + 4L;
            PacketDistributor.sendToServer(PoisonStingAttackPayload.INSTANCE);
        }
    }

    @SubscribeEvent
    public static void onMouseRelease(InputEvent.MouseButton.Post event) {
        if (event.getAction() == GLFW.GLFW_RELEASE && Minecraft.getInstance().options.keyAttack.matchesMouse(event.getButton())) {
            attackPressSeen = false;
        }
    }

    @SubscribeEvent
    public static void onKeyRelease(InputEvent.Key event) {
        if (event.getAction() == GLFW.GLFW_RELEASE
                && Minecraft.getInstance().options.keyAttack.matches(event.getKey(), event.getScanCode())) {
            attackPressSeen = false;
        }
    }

    /**
     * A negative stage removes the entity's animation, stages 0 to 2 with a finite yaw replace it,
     * and any other payload is ignored; updateLevel runs first so the entry never lands in a map
     * that belongs to a previous level.
     */
    public static void animate(PoisonStingAnimationPayload payload) {
        updateLevel();
        if (currentLevel == null) {
            return;
        }
        if (payload.stage() < 0) {
            ANIMATIONS.remove(payload.entityId());
            return;
        }
        if (payload.stage() <= 2 && Float.isFinite(payload.yaw())) {
            ANIMATIONS.put(payload.entityId(), new Animation(
                    PoisonStingAttack.byId(payload.stage()),
                    payload.startTick(),
                    payload.yaw()
            ));
        }
    }

    /**
     * Expiry is checked here as well as in onTick, so a stale entry is hidden before pruning
     * removes it; with startTick 50 and duration 10 it is returned for game times 50 to 59 and
     * null from 60 on.
     */
    public static Animation animation(Player player) {
        updateLevel();
        Animation animation = ANIMATIONS.get(player.getId());
        return animation != null
                && isHolding(player)
                && currentLevel != null
                && currentLevel.getGameTime() - animation.startTick < animation.stage.duration()
                ? animation
                : null;
    }

    /**
     * Clamped at zero so a startTick ahead of the local game time gives age 0 rather than a
     * negative value.
     */
    public static float age(Animation animation, float partialTick) {
        return currentLevel == null
                ? 0.0F
                : Math.max(0.0F, currentLevel.getGameTime() - animation.startTick + partialTick);
    }

    /**
     * Compares by identity, so leaving a world or joining another resets the animations, the
     * impact effects, the throttle and the press flag together.
     */
    private static void updateLevel() {
        ClientLevel level = Minecraft.getInstance().level;
        if (level != currentLevel) {
            currentLevel = level;
            ANIMATIONS.clear();
            PoisonStingEffects.clear();
            nextRequest = 0L;
            attackPressSeen = false;
        }
    }

    @SubscribeEvent
    public static void onTick(ClientTickEvent.Post event) {
        updateLevel();
        // Polling the key state here also clears the flag if no release event was received.
        if (!Minecraft.getInstance().options.keyAttack.isDown()) {
            attackPressSeen = false;
        }
        if (currentLevel == null) {
            return;
        }
        // Entries whose id no longer resolves to an entity are dropped too.
        ANIMATIONS.entrySet().removeIf(entry -> {
            Entity entity = currentLevel.getEntity(entry.getKey());
            return !(entity instanceof Player player)
                    || !isHolding(player)
                    || currentLevel.getGameTime() - entry.getValue().startTick
                    >= entry.getValue().stage.duration();
        });
    }

    public record Animation(
            PoisonStingAttack stage,
            long startTick,
            float yaw
    ) {
    }
}
