// Stand-in for GeckoLib 4 GeoRenderer, not served by a reachable registry.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.renderer.*;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public interface GeoRenderer<T extends software.bernie.geckolib.animatable.GeoAnimatable> {
    GeoModel<T> getGeoModel();
    default ResourceLocation getTextureLocation(T animatable) { return getGeoModel().getTextureResource(animatable, this); }

    default RenderType getRenderType(T animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return RenderType.entityCutoutNoCull(texture);
    }

    default void defaultRender(PoseStack poseStack, T animatable, MultiBufferSource bufferSource, RenderType renderType, VertexConsumer buffer, float yaw, float partialTick, int packedLight) {
        poseStack.pushPose();
        GeoModel<T> model = getGeoModel();
        ResourceLocation modelResource = model.getModelResource(animatable, this);
        ResourceLocation animationResource = model.getAnimationResource(animatable);
        ResourceLocation texture = getTextureLocation(animatable);
        if (renderType == null) renderType = getRenderType(animatable, texture, bufferSource, partialTick);
        if (buffer == null && renderType != null) buffer = bufferSource.getBuffer(renderType);
        actuallyRender(poseStack, animatable, modelResource, animationResource, renderType, bufferSource, buffer, partialTick, packedLight);
        poseStack.popPose();
    }

    /**
     * Draws nothing and runs no animation, unlike GeckoLib, which renders the model's bones here;
     * defaultRender still resolves the resources and fetches the buffer.
     */
    default void actuallyRender(PoseStack poseStack, T animatable, ResourceLocation model, ResourceLocation animation, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight) {
    }
}
