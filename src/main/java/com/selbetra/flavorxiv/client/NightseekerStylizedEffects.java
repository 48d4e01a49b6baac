/*
 * Renders the Nightseeker spell visuals on the client from one JSON description that load reads: a
 * moving projectile, one-shot cast and impact bursts, and a ribbon trail along a list of timed
 * position samples. Each entry point picks a scene for the element and builds a rotation from a
 * local axis to a world direction. It then hands the scene to emit, which rebuilds the particles
 * of its layers from a seed and the elapsed time, with no stored particle state. drawParticle
 * turns each live particle into an orb, bolt, ground mark, slash or billboard, and each draw goes
 * through vertices, which passes per-draw parameters to the shader in vertex attributes. Nothing
 * draws until load succeeds, and beginFrame must run once per frame to reset the shared
 * world-particle budget.
 */
package com.selbetra.flavorxiv.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selbetra.flavorxiv.entity.NightseekerSpellProjectileEntity;
import com.selbetra.flavorxiv.network.NightseekerVfxPayload;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class NightseekerStylizedEffects {
    /**
     * Fixed parameters for every halo draw: emission energy 1 and softness 1, which
     * NightseekerStylizedVertex reads when it packs the energy and shape attributes.
     */
    private static final JsonObject HALO_PARAMETERS = new JsonObject();
    /**
     * Parsed effect description; it stays null until load succeeds, and while it is null each
     * public draw method returns without drawing.
     */
    private static NightseekerStylizedData data;
    /**
     * Number of non-local particles counted since the last beginFrame; emit drops world particles
     * once this passes 2048, and only beginFrame resets it.
     */
    private static int worldParticles;

    static {
        HALO_PARAMETERS.addProperty("emission_energy", 1.0F);
        HALO_PARAMETERS.addProperty("softness", 1.0F);
    }

    private NightseekerStylizedEffects() {
    }

    /**
     * The try-with-resources block closes the reader, and data is replaced only after construction
     * completes, so if opening or parsing throws, the exception propagates and the earlier data is
     * kept.
     */
    public static void load(ResourceProvider resources) throws IOException {
        try (BufferedReader reader = resources.openAsReader(ResourceLocation.fromNamespaceAndPath(
                "xiv_flavor", "effect/nightseeker_stylized.json"))) {
            data = new NightseekerStylizedData(reader);
        }
    }

    /**
     * Call once per rendered frame before any effect or trail call; otherwise the 2048 budget
     * carries over between frames and world particles stop appearing.
     */
    public static void beginFrame() {
        worldParticles = 0;
    }

    /**
     * Draws a flying projectile in three steps: the core orb at the pose stack's current origin,
     * then the scene's local looping layers turned to face its motion, then two camera-facing
     * halos. Particle time is the entity's age in seconds, so the looping layers keep their phase
     * from one frame to the next.
     */
    public static void projectile(
            NightseekerSpellProjectileEntity entity,
            float partialTick,
            PoseStack poseStack,
            MultiBufferSource buffers) {
        if (data == null) {
            return;
        }

        int element = entity.getVariant();
        JsonObject projectile = data.scene(element, "projectile");
        JsonObject sprite = projectile.getAsJsonObject("core");
        JsonObject ball = sprite.getAsJsonObject("params");
        // Per-entity seed taken from the entity id, so it stays the same every frame.
        float seed = NightseekerVfxMath.unit(entity.getId(), 0);
        // Ticks plus the partial tick, converted to seconds; the orb call below multiplies it back
        // to ticks.
        float age = (entity.tickCount + partialTick) / 20.0F;
        // The core tint is the first three components of the core params color, each defaulting to
        // 1, with full opacity.
        Vector4f ballColor = new Vector4f(
                NightseekerStylizedData.component(ball, "color", 0, 1.0F),
                NightseekerStylizedData.component(ball, "color", 1, 1.0F),
                NightseekerStylizedData.component(ball, "color", 2, 1.0F),
                1.0F);
        NightseekerVfxGeometry.orb(
                poseStack,
                vertices(
                        buffers,
                        NightseekerRenderTypes.STYLIZED_ORB,
                        0,
                        element,
                        0.0F,
                        seed,
                        ball,
                        ballColor,
                        null),
                NightseekerStylizedData.number(sprite, "radius", 0.16F),
                age * 20.0F,
                0.0F,
                seed,
                1.0F);
        // cameraOffset is the camera position relative to the interpolated projectile position,
        // the same space as the zero origin that emit receives below.
        Quaternionf camera = Minecraft.getInstance().gameRenderer.getMainCamera().rotation();
        Vec3 position = entity.getPosition(partialTick);
        Vector3f cameraOffset = Minecraft.getInstance().gameRenderer.getMainCamera().getPosition()
                .subtract(position).toVector3f();
        Vector3f direction = entity.getDeltaMovement().toVector3f();
        // A projectile at rest has no direction, so +Z takes its place and normalize never sees a
        // zero vector.
        if (direction.lengthSquared() < 1.0E-8F) {
            direction.set(0.0F, 0.0F, 1.0F);
        }
        // Local -Z is the forward axis of the layers. Mapping it onto the motion makes a layer
        // direction of (0,0,1) point backwards along the flight path.
        Quaternionf localToWorld = new Quaternionf().rotationTo(
                new Vector3f(0.0F, 0.0F, -1.0F), direction.normalize());
        // Loop mode with local true draws only the layers flagged local. Start time 0 and end time
        // equal to age keep particles spawning for as long as the projectile lives, and local
        // particles never count against the world budget.
        emit(projectile, true, true, age, 0.0F, age, entity.getId(), element, false, localToWorld,
                cameraOffset, camera, poseStack, buffers, birth -> new Vector3f());
        // A wide faint halo (size 0.54, alpha 0.18) first, then a smaller, stronger one (size
        // 0.29, alpha 0.25).
        halo(poseStack, buffers, camera, element, 0.54F, 0.18F, seed);
        halo(poseStack, buffers, camera, element, 0.29F, 0.25F, seed);
    }

    /**
     * Draws a one-shot cast or impact burst from a network payload, with ageTicks counted from the
     * start of the burst. The caller supplies the camera offset and rotation.
     */
    public static void effect(
            NightseekerVfxPayload packet,
            float ageTicks,
            Vector3f cameraOffset,
            Quaternionf camera,
            PoseStack poseStack,
            MultiBufferSource buffers) {
        if (data == null) {
            return;
        }

        // Any phase other than CAST is drawn as an impact.
        boolean cast = packet.phase() == NightseekerVfxPayload.CAST;
        JsonObject root = data.scene(packet.element(), cast ? "cast" : "impact");
        Vector3f normal = new Vector3f(packet.directionX(), packet.directionY(), packet.directionZ());
        // A non-finite or zero payload direction falls back to straight up, so the rotation below
        // is always built from a unit vector.
        if (!normal.isFinite() || normal.lengthSquared() < 1.0E-8F) {
            normal.set(0.0F, 1.0F, 0.0F);
        }
        // Cast scenes face local -Z and impact scenes face local +Y; both are turned onto the
        // payload direction.
        Quaternionf basis = new Quaternionf().rotationTo(
                cast ? new Vector3f(0.0F, 0.0F, -1.0F) : new Vector3f(0.0F, 1.0F, 0.0F),
                normal.normalize());
        // Burst mode ignores the end time and the layers' local flag. The surface flag lets emit
        // draw mark layers, which it skips otherwise.
        emit(root, false, false, ageTicks / 20.0F, 0.0F, 0.0F, packet.seed(), packet.element(),
                packet.surface(), basis, cameraOffset, camera, poseStack, buffers, birth -> new Vector3f());
        // A halo flashes during the first 10 ticks. An impact gets size 1.5 and peak alpha 0.45,
        // faded over 10 ticks; a cast gets size 0.65 and alpha 0.25, faded over 5 ticks.
        if (ageTicks < 10.0F) {
            float light = cast ? 0.65F : 1.5F;
            float alpha = (cast ? 0.25F : 0.45F)
                    * NightseekerVfxMath.fade(ageTicks, cast ? 5.0F : 10.0F);
            halo(poseStack, buffers, camera, packet.element(), light, alpha,
                    NightseekerVfxMath.unit(packet.seed(), 0));
        }
    }

    /**
     * Draws up to 20 ribbon slices for each trail of the projectile scene, then the scene's
     * non-local looping particles. Each particle is spawned where the path was at its birth.
     * launch, end and tick are in ticks, and all positions are made relative to emitter before
     * drawing.
     */
    public static void trail(
            int element,
            long seed,
            List<Sample> samples,
            double launch,
            double end,
            double tick,
            Vec3 emitter,
            Vec3 camera,
            Quaternionf toCamera,
            PoseStack poseStack,
            MultiBufferSource buffers) {
        // Interpolation and the travel direction both need two samples, so a shorter list draws
        // nothing.
        if (data == null || samples.size() < 2) {
            return;
        }

        JsonObject root = data.scene(element, "projectile");
        for (JsonElement entry : root.getAsJsonArray("trails")) {
            JsonObject trail = entry.getAsJsonObject();
            JsonObject parameters = trail.getAsJsonObject("params");
            // Trail lifetime converted from seconds to ticks: the default 0.28 s keeps 5.6 ticks
            // of path visible.
            float length = NightseekerStylizedData.number(trail, "lifetime", 0.28F) * 20.0F;
            // After end, the youngest part of the ribbon is cut away as time goes on. With length
            // 5.6 and tick 2.8 past end, lo is 0.5, so only ages 0.5 to 1 are drawn; once lo
            // reaches 1 the trail is gone.
            float lo = (float) Math.max(0.0, (tick - end) / length);
            if (lo >= 1.0F) {
                continue;
            }

            // Style 0 selects shader pass 8; any other value selects pass 6.
            int style = NightseekerStylizedData.number(parameters, "style", 0.0F) == 0.0F ? 8 : 6;
            // Splits the remaining age range [lo, 1] into 20 equal slices. Each slice runs from
            // its younger end age0 to its older end age1, sampled that fraction of the trail
            // length back from tick.
            for (int index = 0; index < 20; index++) {
                float age0 = lo + (1.0F - lo) * index / 20.0F;
                float age1 = lo + (1.0F - lo) * (index + 1) / 20.0F;
                Vec3 sourceA = sample(samples, tick - age0 * length);
                Vec3 sourceB = sample(samples, tick - age1 * length);
                Vector3f a = sourceA.subtract(emitter).toVector3f();
                Vector3f b = sourceB.subtract(emitter).toVector3f();
                Vector3f tangent = new Vector3f(b).sub(a);
                // A slice over which the path did not move has no tangent to build a ribbon side
                // from, so it is skipped.
                if (tangent.lengthSquared() < 1.0E-8F) {
                    continue;
                }

                Vector3f side = NightseekerVfxMath.ribbonSide(
                        tangent, camera.subtract(sourceA).toVector3f());
                // Half the authored width, shaped by width_curve at each slice end; the fallback 1
                // - age tapers from full width at the head to zero at the tail, so age0 0.25 gives
                // 0.75 of the half width.
                float width = NightseekerStylizedData.number(trail, "width", 0.6F) * 0.5F;
                float w0 = width * NightseekerStylizedData.curve(
                        trail, "width_curve", age0, 1.0F - age0);
                float w1 = width * NightseekerStylizedData.curve(
                        trail, "width_curve", age1, 1.0F - age1);
                // The trail object is passed as the ramp, so NightseekerStylizedVertex colors each
                // vertex from it by V, and the white color given here is not used.
                NightseekerVfxGeometry.ribbon(
                        poseStack,
                        vertices(
                                buffers,
                                NightseekerRenderTypes.STYLIZED_GLOW,
                                style,
                                element,
                                0.0F,
                                NightseekerVfxMath.unit(seed, 0),
                                parameters,
                                new Vector4f(1.0F),
                                trail),
                        a,
                        b,
                        side,
                        w0,
                        w1,
                        age0,
                        age1,
                        0,
                        0,
                        0.0F,
                        0.0F,
                        1.0F);
            }
        }

        // The travel direction comes from the last two samples; if the final step has zero length,
        // +Z is used.
        Vec3 last = samples.getLast().position;
        Vec3 previous = samples.get(Math.max(0, samples.size() - 2)).position;
        Vector3f direction = last.subtract(previous).toVector3f();
        if (direction.lengthSquared() < 1.0E-8F) {
            direction.set(0.0F, 0.0F, 1.0F);
        }
        // As with the projectile, local -Z is mapped onto the direction of travel.
        Quaternionf localToWorld = new Quaternionf().rotationTo(
                new Vector3f(0.0F, 0.0F, -1.0F), direction.normalize());
        // Time and end are converted from ticks since launch to seconds. Each particle's origin is
        // the interpolated path position at launch plus its birth time, so particles stay where
        // they were emitted instead of following the head.
        emit(root, true, false, (float) ((tick - launch) / 20.0),
                0.0F, (float) ((end - launch) / 20.0), seed, element, false, localToWorld,
                camera.subtract(emitter).toVector3f(), toCamera, poseStack, buffers, birth ->
                        sample(samples, launch + birth * 20.0F).subtract(emitter).toVector3f());
    }

    /**
     * Linearly interpolates the path at a tick. The list must be non-empty (getFirst throws on an
     * empty list) and sorted by ascending tick. Samples at tick 10 (A) and 12 (B) give the
     * midpoint of A and B at tick 11.
     */
    public static Vec3 sample(List<Sample> samples, double tick) {
        Sample previous = samples.getFirst();
        for (int index = 1; index < samples.size(); index++) {
            Sample next = samples.get(index);
            if (tick <= next.tick) {
                double span = next.tick - previous.tick;
                // Duplicate ticks make span 0, and the 1e-5 floor keeps the division finite; the
                // clamp pins ticks before the first sample to the first position.
                double amount = Math.clamp((tick - previous.tick) / Math.max(span, 1.0E-5), 0.0, 1.0);
                return previous.position.lerp(next.position, amount);
            }
            previous = next;
        }
        // The tick is past every sample, so the last position is held.
        return previous.position;
    }

    /**
     * Draws all particles of a scene's layers at the given time, in seconds. With loop, one particle
     * spawns every lifetime/count seconds, and only layers whose local flag equals local are used.
     * Without it, all count particles form one burst.
     */
    private static void emit(
            JsonObject root,
            boolean loop,
            boolean local,
            float time,
            float startTime,
            float endTime,
            long seed,
            int element,
            boolean surface,
            Quaternionf rotation,
            Vector3f viewer,
            Quaternionf camera,
            PoseStack poseStack,
            MultiBufferSource buffers,
            EmitterOrigin source) {
        // Mist layers are drawn in the first pass, glowing layers in the second.
        for (int pass = 0; pass < 2; pass++) {
            // One-based layer position, counted before any filter, so a layer's variant seed is
            // the same in both passes and does not shift when other layers are skipped.
            int index = 0;
            for (JsonElement value : root.getAsJsonArray("layers")) {
                JsonObject layer = value.getAsJsonObject();
                index++;
                boolean layerLocal = NightseekerStylizedData.flag(layer, "local");
                // The local filter applies only in loop mode; bursts draw local and world layers
                // alike.
                if (loop && layerLocal != local) {
                    continue;
                }

                // Mark layers are drawn only when the caller passes surface as true.
                boolean mark = NightseekerStylizedData.flag(layer, "mark");
                if (mark && !surface) {
                    continue;
                }

                String shader = layer.get("shader").getAsString();
                // A shader name containing "mix" marks a mist layer, which draws in pass 0.
                boolean mist = shader.contains("mix");
                if (mist != (pass == 0)) {
                    continue;
                }

                // Capped at 64 particles per layer; step is the spawn interval in loop mode and
                // the birth spacing within a burst.
                int count = Math.min(64, layer.get("amount").getAsInt());
                float lifetime = NightseekerStylizedData.number(layer, "lifetime", 1.0F);
                float delay = NightseekerStylizedData.number(layer, "delay", 0.0F);
                float step = lifetime / count;
                // Index window of particles that can be alive: from the oldest born within
                // lifetime of time to the newest born by min(time, endTime). Lifetime 1, count 10
                // (step 0.1), delay 0 and time 2.35 give 13..23.
                int first = loop ? Math.max(0, (int) Math.floor((time - lifetime - delay) / step)) : 0;
                int last = loop
                        ? (int) Math.floor((Math.min(time, endTime) - delay) / step)
                        : count - 1;
                // No more than 128 particles per layer per pass are considered, however wide the
                // window is.
                for (int particle = first; particle <= last && particle < first + 128; particle++) {
                    // Loop births are one step apart. Burst births are spread by 1 -
                    // explosiveness: the default of 1 gives every particle the same birth time,
                    // delay, and 0.5 with step 0.1 spaces them 0.05 apart.
                    float birth = delay + (loop
                            ? particle * step
                            : particle * step * (1.0F - NightseekerStylizedData.number(layer, "explosiveness", 1.0F)));
                    float age = time - birth;
                    // Hash of the seed, layer index and particle number, so a particle gets the
                    // same size, speed, direction and lifetime every frame.
                    long variant = seed ^ (index * -7046029254386353131L) ^ (particle * 3791L);
                    // lifetime_randomness shortens lifetimes; at 0 every particle lives exactly
                    // lifetime.
                    float life = lifetime * (1.0F - NightseekerStylizedData.number(
                            layer, "lifetime_randomness", 0.0F)
                            * NightseekerVfxMath.unit(variant, 0));
                    // Skips particles born before startTime, not yet born, or already expired.
                    // Only a non-local particle that passes those checks counts against the 2048
                    // world budget, and once that is exceeded, further world particles are
                    // dropped.
                    if (birth < startTime || age < 0.0F || age >= life
                            || !local && worldParticles++ >= 2048) {
                        continue;
                    }

                    drawParticle(
                            layer,
                            age,
                            life,
                            variant,
                            element,
                            rotation,
                            source.at(birth),
                            viewer,
                            camera,
                            poseStack,
                            buffers,
                            mist);
                }
            }
        }
    }

    /**
     * Places one particle by closed-form motion at its age and draws it. fraction = age/lifetime
     * drives color, the size curve and the fade envelopes. Bolts are drawn directly at their
     * position; every other kind translates the pose stack to it and draws around the origin.
     */
    private static void drawParticle(
            JsonObject layer,
            float age,
            float lifetime,
            long seed,
            int element,
            Quaternionf rotation,
            Vector3f origin,
            Vector3f viewer,
            Quaternionf camera,
            PoseStack poseStack,
            MultiBufferSource buffers,
            boolean mist) {
        float fraction = age / lifetime;
        JsonObject parameters = layer.getAsJsonObject("params");
        Vector4f color = NightseekerStylizedData.color(layer, fraction);
        float randomScale = NightseekerVfxMath.unit(seed, 1);
        // One random value picks both scale and speed between their two components, so a layer's
        // scale and speed rise and fall together; scale [0.5, 1.5] with value 0.25 gives 0.75.
        float scale = NightseekerStylizedData.component(layer, "scale", 0, 1.0F) * (1.0F - randomScale)
                + NightseekerStylizedData.component(layer, "scale", 1, 1.0F) * randomScale;
        scale *= NightseekerStylizedData.curve(layer, "size_curve", fraction, 1.0F);
        // The direction is drawn in a cone of spread degrees around the layer direction, then
        // scaled by speed and turned into world space by rotation.
        Vector3f localVelocity = coneDirection(
                NightseekerStylizedData.vector(layer, "direction"),
                NightseekerStylizedData.number(layer, "spread", 0.0F), seed);
        float speed = NightseekerStylizedData.component(layer, "speed", 0, 0.0F) * (1.0F - randomScale)
                + NightseekerStylizedData.component(layer, "speed", 1, 0.0F) * randomScale;
        localVelocity.mul(speed);
        rotation.transform(localVelocity);
        // Starting offset: the authored offset plus a random direction times emission_radius times
        // a random fraction, rotated the same way as the velocity.
        Vector3f localOffset = NightseekerStylizedData.vector(layer, "offset");
        localOffset.add(NightseekerVfxMath.direction(seed, 3)
                .mul(NightseekerStylizedData.number(layer, "emission_radius", 0.0F)
                        * NightseekerVfxMath.unit(seed, 4)));
        rotation.transform(localOffset);
        // p = origin + offset + v·t + ½·g·t², where g is gravity_y on the unrotated Y axis;
        // gravity_y -9.8 at age 0.5 lowers the particle by 1.225.
        Vector3f position = new Vector3f(origin).add(localOffset)
                .fma(age, localVelocity)
                .add(0.0F, 0.5F * NightseekerStylizedData.number(layer, "gravity_y", 0.0F)
                        * age * age, 0.0F);
        // Half-extent passed to the geometry: size 0.4 at scale 1 draws 0.2.
        float size = NightseekerStylizedData.number(layer, "size", 0.4F) * scale * 0.5F;
        String name = layer.get("shader").getAsString();
        int shape;
        // Maps authored shape numbers to shader pass ids; shape 4 uses pass 5 for mist and 9
        // otherwise, and unknown numbers use 2.
        switch ((int) NightseekerStylizedData.number(layer, "shape", 0.0F)) {
            case 1 -> shape = 4;
            case 2 -> shape = 10;
            case 3 -> shape = 3;
            case 4 -> shape = mist ? 5 : 9;
            default -> shape = 2;
        }

        // Bolts flicker: age is cut into flicker_rate steps per second, and a step is hidden when
        // its hash exceeds duty, so a higher duty shows more steps.
        if (name.equals("sp_bolt.gdshader")) {
            int strobe = (int) Math.floor(age
                    * NightseekerStylizedData.number(parameters, "flicker_rate", 18.0F));
            if (NightseekerVfxMath.unit(seed ^ strobe, 30)
                    > NightseekerStylizedData.number(parameters, "duty", 0.7F)) {
                return;
            }

            // Each visible strobe step gets a new bolt direction, with the length scaled like the
            // particle.
            Vector3f boltEnd = NightseekerVfxMath.direction(seed ^ (strobe * 31L), 8)
                    .mul(NightseekerStylizedData.number(parameters, "bolt_length", 0.5F) * scale);
            Vector3f boltSide = NightseekerVfxMath.ribbonSide(boltEnd, new Vector3f(viewer).sub(position));
            // Fade envelope: the fade-in argument reaches 1 at fraction 0.05, and the fade-out
            // argument runs from 0 at fraction 0.6 to 1 at fraction 1.
            color.w *= NightseekerVfxMath.smooth(fraction / 0.05F)
                    * (1.0F - NightseekerVfxMath.smooth((fraction - 0.6F) / 0.4F));
            NightseekerVfxGeometry.ribbon(
                    poseStack,
                    vertices(
                            buffers,
                            NightseekerRenderTypes.STYLIZED_GLOW,
                            7,
                            element,
                            fraction,
                            randomScale,
                            parameters,
                            color,
                            null),
                    position,
                    new Vector3f(position).add(boltEnd),
                    boltSide,
                    0.22F * scale,
                    0.22F * scale,
                    0.0F,
                    1.0F,
                    0,
                    0,
                    0.0F,
                    0.0F,
                    1.0F);
            // Returns before pushPose, so no pop is needed.
            return;
        }

        // Every branch below draws around the particle position, and popPose at the end restores
        // the stack.
        poseStack.pushPose();
        poseStack.translate(position.x, position.y, position.z);
        if (name.equals("sp_orb.gdshader")) {
            color.w *= NightseekerVfxMath.smooth(fraction / 0.05F)
                    * (1.0F - NightseekerVfxMath.smooth((fraction - 0.6F) / 0.4F));
            NightseekerVfxGeometry.orb(
                    poseStack,
                    vertices(
                            buffers,
                            NightseekerRenderTypes.STYLIZED_ORB,
                            1,
                            element,
                            fraction,
                            randomScale,
                            parameters,
                            color,
                            null),
                    size,
                    age * 20.0F,
                    0.0F,
                    randomScale,
                    1.0F);
        } else if (NightseekerStylizedData.flag(layer, "mark")) {
            String layerName = layer.get("name").getAsString();
            // A layer named Ring uses pass 3, which reads thickness in NightseekerStylizedVertex;
            // other mark layers use pass 11 for mist and 12 for glow.
            int mark = layerName.equals("Ring")
                    ? 3
                    : mist
                    ? 11
                    : 12;
            // The floors keep zero fade or grow times from dividing by zero.
            float fadeIn = Math.max(NightseekerStylizedData.number(parameters, "fade_in", 0.05F), 1.0E-4F);
            float fadeOut = Math.max(NightseekerStylizedData.number(parameters, "fade_out", 0.4F), 1.0E-4F);
            color.w *= NightseekerVfxMath.smooth(fraction / fadeIn)
                    * (1.0F - NightseekerVfxMath.smooth((fraction - 1.0F + fadeOut) / fadeOut));
            float grow = NightseekerVfxMath.smooth(fraction / Math.max(
                    NightseekerStylizedData.number(parameters, "grow_time", 0.15F), 1.0E-4F));
            // Ease-out growth 1 - (1 - grow)³ with a floor of 5% size: grow 0.5 gives 0.875 of
            // full size.
            size *= Math.max(0.05F, 1.0F - (1.0F - grow) * (1.0F - grow) * (1.0F - grow));
            // Rotating -90° about X first makes ground map local +Z onto the direction that the
            // basis maps +Y to, which for an impact is the payload normal.
            Quaternionf ground = new Quaternionf(rotation).rotateX(-(float) Math.PI * 0.5F);
            NightseekerVfxGeometry.billboard(
                    poseStack,
                    vertices(
                            buffers,
                            mist ? NightseekerRenderTypes.STYLIZED_MIST : NightseekerRenderTypes.STYLIZED_GLOW,
                            mark,
                            element,
                            fraction,
                            randomScale,
                            parameters,
                            color,
                            null),
                    ground,
                    size,
                    size,
                    randomScale * 6.283F,
                    0,
                    0,
                    0.0F,
                    0.0F,
                    1.0F);
        } else if (shape == 10 && localVelocity.lengthSquared() > 0.001F) {
            // Slash: a ribbon centred on the particle and aligned with its velocity, extending
            // max(size·4, 0.06) to each side; size 0.05 gives 0.2.
            Vector3f slash = new Vector3f(localVelocity).normalize().mul(Math.max(size * 4.0F, 0.06F));
            Vector3f slashSide = NightseekerVfxMath.ribbonSide(slash, new Vector3f(viewer).sub(position));
            NightseekerVfxGeometry.ribbon(
                    poseStack,
                    vertices(
                            buffers,
                            NightseekerRenderTypes.STYLIZED_GLOW,
                            10,
                            element,
                            fraction,
                            randomScale,
                            parameters,
                            color,
                            null),
                    new Vector3f(slash).negate(),
                    slash,
                    slashSide,
                    size,
                    size,
                    0.0F,
                    1.0F,
                    0,
                    0,
                    0.0F,
                    0.0F,
                    1.0F);
        } else {
            // Default: a camera-facing quad spun by a random angle of up to about 2π.
            NightseekerVfxGeometry.billboard(
                    poseStack,
                    vertices(
                            buffers,
                            mist ? NightseekerRenderTypes.STYLIZED_MIST : NightseekerRenderTypes.STYLIZED_GLOW,
                            shape,
                            element,
                            fraction,
                            randomScale,
                            parameters,
                            color,
                            null),
                    camera,
                    size,
                    size,
                    randomScale * 6.283F,
                    0,
                    0,
                    0.0F,
                    0.0F,
                    1.0F);
        }
        // Matches the pushPose before the branches.
        poseStack.popPose();
    }

    /**
     * Random direction within spreadDegrees of axis. cap is a cosine between cos(spread) and 1,
     * planar is the matching sine, and angle sets the turn about the axis. Spread 0 returns the
     * axis itself and spread 180 covers the whole sphere. The axis vector passed in is changed in
     * place: it is normalized, or set to +Y when near zero.
     */
    public static Vector3f coneDirection(Vector3f axis, float spreadDegrees, long seed) {
        if (axis.lengthSquared() < 1.0E-5F) {
            axis.set(0.0F, 1.0F, 0.0F);
        }
        // When the random value is uniform, picking the cosine linearly rather than the angle
        // spreads directions evenly over the area of the cap.
        float cap = 1.0F - NightseekerVfxMath.unit(seed, 7) * (1.0F - (float) Math.cos(Math.toRadians(spreadDegrees)));
        float planar = (float) Math.sqrt(Math.max(0.0F, 1.0F - cap * cap));
        float angle = NightseekerVfxMath.unit(seed, 8) * (float) Math.PI * 2.0F;
        Vector3f local = new Vector3f((float) Math.cos(angle) * planar,
                (float) Math.sin(angle) * planar, cap);
        // The cone is built around +Z and then rotated onto the axis.
        return new Quaternionf().rotationTo(new Vector3f(0.0F, 0.0F, 1.0F), axis.normalize()).transform(local);
    }

    /**
     * Camera-facing glow quad on pass 12: orange for fire, blue for any other element.
     */
    private static void halo(
            PoseStack poseStack,
            MultiBufferSource buffers,
            Quaternionf camera,
            int element,
            float size,
            float alpha,
            float seed) {
        Vector4f color = element == NightseekerVfxPayload.FIRE ? new Vector4f(1.0F, 0.46F, 0.08F, alpha)
                : new Vector4f(0.5F, 0.7F, 1.0F, alpha);
        NightseekerVfxGeometry.billboard(
                poseStack,
                vertices(
                        buffers,
                        NightseekerRenderTypes.STYLIZED_GLOW,
                        12,
                        element,
                        0.0F,
                        seed,
                        HALO_PARAMETERS,
                        color,
                        null),
                camera,
                size,
                size,
                0.0F,
                0,
                0,
                0.0F,
                0.0F,
                1.0F);
    }

    /**
     * Wraps the buffer for the render type in a new NightseekerStylizedVertex for each draw, so
     * pass, element, age, seed, parameters and color reach the shader through vertex attributes.
     */
    private static VertexConsumer vertices(
            MultiBufferSource buffers,
            RenderType type,
            int pass,
            int element,
            float age,
            float seed,
            JsonObject parameters,
            Vector4f color,
            JsonObject ramp) {
        return new NightseekerStylizedVertex(buffers.getBuffer(type), pass, element, age, seed, parameters, color, ramp);
    }

    /**
     * A path position at a tick; sample expects these sorted by ascending tick.
     */
    public record Sample(double tick, Vec3 position) {
    }

    /**
     * Maps a particle's birth time, in seconds on the emit clock, to its origin relative to the
     * emitter.
     */
    private interface EmitterOrigin {
        Vector3f at(float birthAge);
    }
}
