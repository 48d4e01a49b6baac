/*
 * Draws short-lived impact effects in the world, one per impact payload: a half arc for stage 0, a
 * straight thrust for stage 1 and a full ring for stage 2. add stamps each payload with the
 * current game time and appends it to a list capped at 128 entries. render runs at the
 * after-particles stage, drops entries older than LIFETIME ticks and fades the rest linearly by
 * age. It then emits three layered quad strips for each remaining effect into one of three
 * textured render types and flushes all three at the end. PoisonStingClient calls clear when the
 * level changes, so effects never carry over between worlds.
 */
package com.selbetra.flavorxiv.client;

import com.selbetra.flavorxiv.network.PoisonStingImpactPayload;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

@EventBusSubscriber(modid = "xiv_flavor", value = Dist.CLIENT)
public final class PoisonStingEffects {
    /**
     * Kept in arrival order, so the first element is always the oldest.
     */
    private static final List<Effect> EFFECTS = new ArrayList<>();
    private static final RenderType HALF_SWEEP =
            EffectRenderType.createEffect("poison_sting_half_sweep", "textures/effect/poison_sting_half_sweep.png");
    private static final RenderType THRUST =
            EffectRenderType.createEffect("poison_sting_blade", "textures/effect/poison_sting_blade.png");
    private static final RenderType FULL_SWEEP =
            EffectRenderType.createEffect("poison_sting_full_sweep", "textures/effect/poison_sting_full_sweep.png");
    /**
     * Measured in game ticks; also sets the fade rate, since alpha goes from 1 to 0 over this
     * span.
     */
    private static final float LIFETIME = 8.0F;

    private PoisonStingEffects() {
    }

    public static void clear() {
        EFFECTS.clear();
    }

    public static void add(PoisonStingImpactPayload payload) {
        Minecraft mc = Minecraft.getInstance();
        // Stages outside 0 to 2 have no shape and are dropped.
        if (mc.level == null || payload.stage() < 0 || payload.stage() > 2) {
            return;
        }
        // The list is appended in order, so removing the first entry discards the oldest effect to
        // make room.
        if (EFFECTS.size() >= 128) {
            EFFECTS.removeFirst();
        }
        EFFECTS.add(new Effect(payload, mc.level.getGameTime()));
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES
                || Minecraft.getInstance().level == null) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        long now = mc.level.getGameTime();
        // Partial tick lets the fade and the sweep growth move smoothly between game ticks.
        float partial = event.getPartialTick().getGameTimeDeltaPartialTick(true);
        // Pruning compares whole ticks: an effect started at 100 survives at now 108 and is
        // removed at 109. At 108 its age is at least 8, so its alpha is 0 and the alpha check
        // below skips it.
        EFFECTS.removeIf(effect -> now - effect.started > LIFETIME);
        if (EFFECTS.isEmpty()) {
            return;
        }

        PoseStack stack = event.getPoseStack();
        Vec3 camera = event.getCamera().getPosition();
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        for (Effect effect : EFFECTS) {
            PoisonStingImpactPayload data = effect.payload;
            // Effects more than 96 blocks from the camera are skipped for this frame but kept in
            // the list.
            if (camera.distanceToSqr(data.x(), data.y(), data.z()) > 96.0 * 96.0) {
                continue;
            }
            float age = now - effect.started + partial;
            // Example: age 2 gives alpha 0.75 and age 4 gives 0.5.
            float alpha = Math.clamp(1.0F - age / LIFETIME, 0.0F, 1.0F);
            if (alpha <= 0.0F) {
                continue;
            }

            stack.pushPose();
            // The pose stack origin is at the camera here, so world coordinates are made
            // camera-relative.
            stack.translate(
                    data.x() - camera.x,
                    data.y() - camera.y,
                    data.z() - camera.z
            );
            // After this rotation, local +Z is the direction the thrust extends along and the
            // centre of the half arc.
            stack.mulPose(Axis.YP.rotationDegrees(-data.yaw()));
            RenderType type;
            switch (data.stage()) {
                case 0 -> type = HALF_SWEEP;
                case 1 -> type = THRUST;
                default -> type = FULL_SWEEP;
            }
            VertexConsumer buffer = buffers.getBuffer(type);
            // Each shape is drawn three times: a wide flat layer, a narrower layer standing
            // upright, and a thin warm-tinted core.
            if (data.stage() == 1) {
                thrust(stack, buffer, 1.0F, alpha * 0.85F, 255, 255, 255, false);
                thrust(stack, buffer, 0.45F, alpha * 0.50F, 255, 255, 255, true);
                thrust(stack, buffer, 0.16F, alpha * 0.50F, 255, 218, 135, false);
            } else {
                // The half arc spans pi radians centred on +Z, from -pi/2 to pi/2, and the ring
                // spans 2pi starting from -Z.
                float total = data.stage() == 0 ? (float) Math.PI : (float) (Math.PI * 2.0);
                float start = data.stage() == 0 ? -(float) (Math.PI / 2.0) : -(float) Math.PI;
                // The sweep opens over the first tick: at age 0 it covers half of total, and from
                // age 1 on it covers all of it.
                float extent = total * Math.clamp((age + 1.0F) / 2.0F, 0.0F, 1.0F);
                arc(stack, buffer, start, extent, 6.25F, 0.75F, alpha * 0.85F, 255, 255, 255, false);
                arc(stack, buffer, start, extent, 6.25F, 0.3375F, alpha * 0.50F, 255, 255, 255, true);
                arc(stack, buffer, start, extent, 6.25F, 0.12F, alpha * 0.50F, 255, 218, 135, false);
            }
            stack.popPose();
        }
        // Each type is flushed so the batched quads are drawn at this stage rather than later.
        buffers.endBatch(HALF_SWEEP);
        buffers.endBatch(THRUST);
        buffers.endBatch(FULL_SWEEP);
    }

    private static void arc(
            PoseStack stack,
            VertexConsumer buffer,
            float start,
            float extent,
            float radius,
            float width,
            float alpha,
            int red,
            int green,
            int blue,
            boolean vertical
    ) {
        // About 18 segments per radian, with at least 8: a full ring gives (int)(2pi*18) = 113,
        // and a half arc at age 0 (extent pi/2) gives 28.
        int segments = Math.max(8, (int) (extent * 18.0F));
        // A flat band lies in the XZ plane from radius-width to radius+width; an upright band
        // stands at the radius and spans -width to +width in Y.
        float inner = vertical ? radius : radius - width;
        float outer = vertical ? radius : radius + width;
        float lower = vertical ? -width : 0.0F;
        float upper = vertical ? width : 0.0F;
        for (int i = 0; i < segments; i++) {
            // u runs from 0 to 1 along the arc, and v runs from 0 to 1 across the band.
            float a = start + extent * i / segments;
            float b = start + extent * (i + 1) / segments;
            vertex(stack, buffer, (float) Math.sin(a) * inner, lower, (float) Math.cos(a) * inner,
                    (float) i / segments, 0.0F, alpha, red, green, blue);
            vertex(stack, buffer, (float) Math.sin(a) * outer, upper, (float) Math.cos(a) * outer,
                    (float) i / segments, 1.0F, alpha, red, green, blue);
            vertex(stack, buffer, (float) Math.sin(b) * outer, upper, (float) Math.cos(b) * outer,
                    (float) (i + 1) / segments, 1.0F, alpha, red, green, blue);
            vertex(stack, buffer, (float) Math.sin(b) * inner, lower, (float) Math.cos(b) * inner,
                    (float) (i + 1) / segments, 0.0F, alpha, red, green, blue);
        }
    }

    private static void thrust(
            PoseStack stack,
            VertexConsumer buffer,
            float width,
            float alpha,
            int red,
            int green,
            int blue,
            boolean vertical
    ) {
        // Builds one quad from z=0 to z=10 that is 2*width wide, either flat along X or upright
        // along Y, with u running along the length.
        vertex(stack, buffer, vertical ? 0.0F : -width, vertical ? -width : 0.0F, 0.0F, 0.0F, 0.0F, alpha, red, green, blue);
        vertex(stack, buffer, vertical ? 0.0F : width, vertical ? width : 0.0F, 0.0F, 0.0F, 1.0F, alpha, red, green, blue);
        vertex(stack, buffer, vertical ? 0.0F : width, vertical ? width : 0.0F, 10.0F, 1.0F, 1.0F, alpha, red, green, blue);
        vertex(stack, buffer, vertical ? 0.0F : -width, vertical ? -width : 0.0F, 10.0F, 1.0F, 0.0F, alpha, red, green, blue);
    }

    private static void vertex(
            PoseStack stack,
            VertexConsumer buffer,
            float x,
            float y,
            float z,
            float u,
            float v,
            float alpha,
            int red,
            int green,
            int blue
    ) {
        // Alpha is converted to 0 to 255. Lighting is fixed at full brightness with an upward
        // normal, so the effect ignores world light.
        buffer.addVertex(stack.last().pose(), x, y, z)
                .setColor(red, green, blue, (int) (alpha * 255.0F))
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(LightTexture.FULL_BRIGHT)
                .setNormal(0.0F, 1.0F, 0.0F);
    }

    /**
     * started is the game time at which add received the payload.
     */
    private record Effect(
            PoisonStingImpactPayload payload,
            long started
    ) {
    }

    /**
     * Subclassing RenderType gives createEffect access to its protected create method and state
     * constants such as NO_CULL.
     */
    private static final class EffectRenderType extends RenderType {
        private EffectRenderType() {
            super(
                    "poison_sting_effect",
                    DefaultVertexFormat.NEW_ENTITY,
                    VertexFormat.Mode.QUADS,
                    1536,
                    false,
                    true,
                    () -> {},
                    () -> {}
            );
        }

        /**
         * Each type pairs one texture with the emissive translucent entity shader and lightning
         * transparency. Culling is off so both faces show, and only colour is written, not depth.
         */
        private static RenderType createEffect(String name, String path) {
            return create(
                    name,
                    DefaultVertexFormat.NEW_ENTITY,
                    VertexFormat.Mode.QUADS,
                    1536,
                    false,
                    true,
                    CompositeState.builder()
                            .setShaderState(RENDERTYPE_ENTITY_TRANSLUCENT_EMISSIVE_SHADER)
                            .setTextureState(new RenderStateShard.TextureStateShard(
                                    ResourceLocation.fromNamespaceAndPath("xiv_flavor", path),
                                    true,
                                    false
                            ))
                            .setTransparencyState(LIGHTNING_TRANSPARENCY)
                            .setCullState(NO_CULL)
                            .setWriteMaskState(COLOR_WRITE)
                            .setOverlayState(OVERLAY)
                            .createCompositeState(false)
            );
        }
    }
}
