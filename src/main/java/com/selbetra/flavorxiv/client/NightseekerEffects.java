/*
 * Client-side store and renderer for the spell visuals. Network payloads become timed effects,
 * live projectiles become tick-sampled trails, and an impact marker per entity id hides that
 * projectile's body and freezes its trail. Every entry point first calls currentLevel, which
 * clears all three collections when the client level changes, so no state survives a world or
 * dimension switch. The tick handler expires entries and samples positions. The after-particles
 * render handler draws trails and then effects relative to the camera, choosing ice or stylized
 * drawing by element, and flushes each custom render type.
 */
package com.selbetra.flavorxiv.client;

import com.selbetra.flavorxiv.entity.NightseekerSpellProjectileEntity;
import com.selbetra.flavorxiv.network.NightseekerVfxPayload;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Quaternionf;

@EventBusSubscriber(modid = "xiv_flavor", value = Dist.CLIENT)
public final class NightseekerEffects {
    /**
     * Compared by identity, so any new level instance, including null, resets the collections.
     */
    private static ClientLevel activeLevel;
    /**
     * Ordered oldest first, so eviction removes the first element.
     */
    private static final List<Effect> EFFECTS = new ArrayList<>();
    /**
     * Keyed by entity id; insertion order makes the first key the oldest, which is the one both
     * eviction sites remove.
     */
    private static final Map<Integer, Trail> TRAILS = new LinkedHashMap<>();
    /**
     * Entity id mapped to the game tick of its impact payload, also insertion ordered for
     * eviction.
     */
    private static final Map<Integer, Long> IMPACTED = new LinkedHashMap<>();

    private NightseekerEffects() {}

    /**
     * Returns false when no level is loaded, so callers stop before touching activeLevel.
     */
    private static boolean currentLevel() {
        ClientLevel level = Minecraft.getInstance().level;
        if (level != activeLevel) {
            EFFECTS.clear(); TRAILS.clear(); IMPACTED.clear(); activeLevel = level;
        }
        return level != null;
    }

    public static void add(NightseekerVfxPayload data) {
        if (!currentLevel() || !data.dimension().equals(activeLevel.dimension().location())
                || !NightseekerVfxMath.valid(data.element(), data.phase(), data.x(), data.y(), data.z())
                || !Float.isFinite(data.directionX()) || !Float.isFinite(data.directionY()) || !Float.isFinite(data.directionZ()))
            return;
        Vec3 position = new Vec3(data.x(), data.y(), data.z());
        // 9216 is 96 squared, so anything more than 96 blocks from the camera is ignored; sampling
        // and drawing use the same cutoff.
        if (Minecraft.getInstance().gameRenderer.getMainCamera().getPosition().distanceToSqr(position) > 9216D) return;
        long now = activeLevel.getGameTime();
        // Evicting before appending keeps the list at MAX_EFFECTS or fewer.
        if (EFFECTS.size() >= NightseekerVfxMath.MAX_EFFECTS) EFFECTS.removeFirst();
        EFFECTS.add(new Effect(data, position, now));
        // A negative entity id ties the impact to no projectile, so no trail is stopped.
        if (data.phase() == NightseekerVfxPayload.IMPACT && data.entityId() >= 0) {
            IMPACTED.put(data.entityId(), now);
            // Caps markers at 128 by dropping the earliest inserted; putting an id that is already
            // present keeps its old place in the order.
            if (IMPACTED.size() > 128) IMPACTED.remove(IMPACTED.keySet().iterator().next());
            Trail trail = TRAILS.get(data.entityId());
            // Detaching the entity freezes the trail at the impact point and records the stop
            // tick; tick will not sample it again because the id is now in IMPACTED.
            if (trail != null) { trail.entity = null; trail.stopped = now; trail.points.addLast(new Point(position, now)); trim(trail, now); }
        }
    }

    @SubscribeEvent public static void tick(ClientTickEvent.Post event) {
        if (!currentLevel() || Minecraft.getInstance().isPaused()) return;
        long now = activeLevel.getGameTime();
        // Uses the same per-element lifetimes that render checks, so an effect leaves the list
        // just after its last drawn frame.
        EFFECTS.removeIf(effect -> now - effect.started > effectLifetime(effect.data));
        IMPACTED.values().removeIf(started -> now - started > NightseekerVfxMath.IMPACT_TICKS);
        Vec3 camera = Minecraft.getInstance().gameRenderer.getMainCamera().getPosition();
        for (Entity entity : activeLevel.entitiesForRendering()) {
            if (!(entity instanceof NightseekerSpellProjectileEntity projectile) || projectile.isRemoved()
                    || IMPACTED.containsKey(entity.getId()) || camera.distanceToSqr(entity.position()) > 9216D) continue;
            Trail trail = TRAILS.get(entity.getId());
            // A different entity object under the same id means the id was reused, so a fresh
            // trail replaces the old points.
            if (trail == null || trail.entity != projectile) {
                if (TRAILS.size() >= NightseekerVfxMath.MAX_TRAILS) TRAILS.remove(TRAILS.keySet().iterator().next());
                trail = new Trail(projectile); TRAILS.put(entity.getId(), trail);
            }
            Point last = trail.points.peekLast();
            // A jump of more than 8 blocks (64 squared) since the last sample clears the history
            // so no streak is drawn across it.
            if (last != null && last.position.distanceToSqr(entity.position()) > 64D) trail.points.clear();
            // At most one point per game tick; a second client tick within the same game tick adds
            // nothing.
            if (last == null || last.tick != now) trail.points.addLast(new Point(entity.position(), now));
        }
        // Also trims trails whose projectile is gone, and drops any trail left with no points.
        TRAILS.values().removeIf(trail -> { trim(trail, now); return trail.points.isEmpty(); });
    }

    /**
     * Keeps at most lifetime + 1 points, none older than lifetime ticks (7 for ice, 20 otherwise).
     * For ice at now = 100, a point from tick 92 is removed and one from 93 stays.
     */
    private static void trim(Trail trail, long now) {
        int lifetime = trail.element == NightseekerSpellProjectileEntity.VARIANT_ICE ? 7 : 20;
        // Long.MAX_VALUE means not yet stopped; the first trim after removal records the tick of
        // the last sample, or now if there is none.
        if (trail.entity != null && trail.entity.isRemoved() && trail.stopped == Long.MAX_VALUE)
            trail.stopped = trail.points.isEmpty() ? now : trail.points.peekLast().tick;
        while (!trail.points.isEmpty() && (now - trail.points.peekFirst().tick > lifetime || trail.points.size() > lifetime + 1))
            trail.points.removeFirst();
    }

    /**
     * These match the age cutoffs inside the ice cast (10) and impact (24) drawing.
     */
    private static int effectLifetime(NightseekerVfxPayload data) {
        if (data.element() == NightseekerVfxPayload.ICE) return data.phase() == NightseekerVfxPayload.CAST ? 10 : 24;
        return data.phase() == NightseekerVfxPayload.CAST ? 40 : 68;
    }

    public static void renderProjectile(NightseekerSpellProjectileEntity entity, float partial, PoseStack stack, MultiBufferSource buffers) {
        // The body stays hidden while the id is in IMPACTED, up to IMPACT_TICKS after the impact
        // payload.
        if (!currentLevel() || !NightseekerRenderTypes.ready() || IMPACTED.containsKey(entity.getId())) return;
        int element = entity.getVariant(); if (element != NightseekerSpellProjectileEntity.VARIANT_ICE) { NightseekerStylizedEffects.projectile(entity, partial, stack, buffers); return; }
        NightseekerIceEffects.projectile(entity, partial, stack, buffers);
    }

    @SubscribeEvent public static void render(RenderLevelStageEvent event) {
        // Runs only at the after-particles stage, and does nothing when no effects or trails are
        // stored.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES || !currentLevel()
                || !NightseekerRenderTypes.ready()
                || EFFECTS.isEmpty() && TRAILS.isEmpty()) return;
        float partial = event.getPartialTick().getGameTimeDeltaPartialTick(true);
        long now = activeLevel.getGameTime();
        Vec3 camera = event.getCamera().getPosition();
        Quaternionf rotation = event.getCamera().rotation();
        PoseStack stack = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = Minecraft.getInstance().renderBuffers().bufferSource();
        NightseekerStylizedEffects.beginFrame();
        for (Trail trail : TRAILS.values()) {
            Point latest = trail.points.peekLast();
            // Each trail is placed at its newest sample; renderTrail gets that as origin and draws
            // the other points as offsets from it.
            if (latest == null || camera.distanceToSqr(latest.position) > 9216D) continue;
            stack.pushPose();
            stack.translate(latest.position.x - camera.x, latest.position.y - camera.y, latest.position.z - camera.z);
            renderTrail(trail, latest.position, now, partial, camera, rotation, stack, buffers);
            stack.popPose();
        }
        for (Effect effect : EFFECTS) {
            if (camera.distanceToSqr(effect.position) > 9216D) continue;
            // Adding the partial tick smooths animation between ticks; started 100, now 103 and
            // partial 0.5 give age 3.5.
            float age = (now - effect.started) + partial;
            if (age < 0F || age > effectLifetime(effect.data)) continue;
            stack.pushPose(); stack.translate(effect.position.x - camera.x, effect.position.y - camera.y, effect.position.z - camera.z);
            if (effect.data.element() != NightseekerVfxPayload.ICE) NightseekerStylizedEffects.effect(effect.data, age, camera.subtract(effect.position).toVector3f(), rotation, stack, buffers);
            else if (effect.data.phase() == NightseekerVfxPayload.CAST) NightseekerIceEffects.cast(effect.data, age, rotation, stack, buffers);
            else NightseekerIceEffects.impact(effect.data, age, rotation, stack, buffers);
            stack.popPose();
        }
        // Flushing each custom type here draws the geometry queued above during this stage.
        buffers.endBatch(NightseekerRenderTypes.ICE_JAVELIN);
        buffers.endBatch(NightseekerRenderTypes.ICE_JAVELIN_GLOW);
        buffers.endBatch(NightseekerRenderTypes.CRYSTAL);
        buffers.endBatch(NightseekerRenderTypes.ORB);
        buffers.endBatch(NightseekerRenderTypes.MIST);
        buffers.endBatch(NightseekerRenderTypes.GLOW);
        buffers.endBatch(NightseekerRenderTypes.STYLIZED_ORB);
        buffers.endBatch(NightseekerRenderTypes.STYLIZED_MIST);
        buffers.endBatch(NightseekerRenderTypes.STYLIZED_GLOW);
    }

    private static void renderTrail(Trail trail, Vec3 origin, long now, float partial, Vec3 camera, Quaternionf rotation, PoseStack stack, MultiBufferSource buffers) {
        // While the projectile lives, the current tick's stored sample is swapped for its
        // interpolated position, so the trail head follows the rendered body.
        List<Point> points = new ArrayList<>(); boolean active = trail.entity != null && !trail.entity.isRemoved();
        for (Point point : trail.points) if (!active || point.tick < now) points.add(point);
        if (active) points.add(new Point(trail.entity.getPosition(partial), now));
        // Only non-ice trails also receive the start and stop ticks.
        if (trail.element != NightseekerSpellProjectileEntity.VARIANT_ICE) {
            List<NightseekerStylizedEffects.Sample> samples = new ArrayList<>();
            for (Point point : points) samples.add(new NightseekerStylizedEffects.Sample(point.tick, point.position));
            NightseekerStylizedEffects.trail(trail.element, trail.id, samples, trail.started, trail.stopped, now + partial, origin, camera, rotation, stack, buffers);
            return;
        }

        List<NightseekerStylizedEffects.Sample> samples = new ArrayList<>();
        for (Point point : points) samples.add(new NightseekerStylizedEffects.Sample(point.tick, point.position));
        NightseekerIceEffects.trail(samples, now + partial, origin, trail.id, rotation, stack, buffers);
    }

    private record Effect(NightseekerVfxPayload data, Vec3 position, long started) {}
    private record Point(Vec3 position, long tick) {}
    private static final class Trail {
        /**
         * stopped stays Long.MAX_VALUE until trim or an impact sets it; entity becomes null on
         * impact.
         */
        private NightseekerSpellProjectileEntity entity; private final int id, element; private final float seed; private final long started; private long stopped = Long.MAX_VALUE; private final ArrayDeque<Point> points = new ArrayDeque<>();
        /**
         * Copies id and variant up front so they remain available after the entity is detached.
         */
        private Trail(NightseekerSpellProjectileEntity entity) { this.entity = entity; this.id = entity.getId(); this.element = entity.getVariant(); this.seed = NightseekerVfxMath.unit(id, 0); this.started = entity.level().getGameTime(); }
    }
}
