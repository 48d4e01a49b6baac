/*
 * Listens to the post-render pass of living entities and adds a billboard quad for any entity
 * whose mark level in ClientPoisonStingIconData is positive. The quad is built by hand from four
 * vertices in the entity's pose stack and turned to face the camera. It is drawn at full
 * brightness with a translucent entity render type bound to that level's texture.
 */
package com.selbetra.flavorxiv.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.client.event.RenderLivingEvent;

/**
 * Draws the poison mark level (1 to 3) that ClientPoisonStingIconData holds for an entity as a
 * camera-facing icon half a block above its head.
 */
public final class PoisonStingHeadIconRenderer {
    /**
     * Indexed by level minus one, so only levels 1 to 3 map to a texture.
     */
    private static final ResourceLocation[] ICONS = {
            ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/effect/poison_sting_mark_1.png"),
            ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/effect/poison_sting_mark_2.png"),
            ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/effect/poison_sting_mark_3.png")
    };
    /**
     * Half of the quad's side length, so the icon is half a block wide and half a block tall.
     */
    private static final float HALF_SIZE = 0.25F;

    private PoisonStingHeadIconRenderer() {
    }

    public static void onRenderLiving(RenderLivingEvent.Post<?, ?> event) {
        LivingEntity entity = event.getEntity();
        int level = ClientPoisonStingIconData.getLevel(entity.getId());
        if (level <= 0) {
            return;
        }
        // The pose stack is at the entity's feet here, after the model has been drawn.
        PoseStack stack = event.getPoseStack();
        stack.pushPose();
        // Lifts the origin from the feet to the top of the bounding box plus half a block; for an
        // entity 1.8 tall the icon is centred at 2.3.
        stack.translate(0.0D, entity.getBbHeight() + 0.5D, 0.0D);
        // Rotating by the camera orientation keeps the quad facing the viewer from any angle.
        stack.mulPose(Minecraft.getInstance().getEntityRenderDispatcher().cameraOrientation());
        VertexConsumer buffer = event.getMultiBufferSource().getBuffer(RenderType.entityTranslucent(ICONS[level - 1]));
        PoseStack.Pose pose = stack.last();
        // Corners run counter-clockwise from the bottom-left; v is 1 at the bottom because texture
        // rows run top-down.
        vertex(buffer, pose, -HALF_SIZE, -HALF_SIZE, 0.0F, 1.0F);
        vertex(buffer, pose, HALF_SIZE, -HALF_SIZE, 1.0F, 1.0F);
        vertex(buffer, pose, HALF_SIZE, HALF_SIZE, 1.0F, 0.0F);
        vertex(buffer, pose, -HALF_SIZE, HALF_SIZE, 0.0F, 0.0F);
        stack.popPose();
    }

    private static void vertex(VertexConsumer buffer, PoseStack.Pose pose, float x, float y, float u, float v) {
        buffer.addVertex(pose, x, y, 0.0F)
                .setColor(255, 255, 255, 255)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(LightTexture.FULL_BRIGHT)
                .setNormal(pose, 0.0F, 0.0F, 1.0F);
    }
}
