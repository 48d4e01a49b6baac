// Stand-in for Minecraft 1.21.1 EntityRenderer, not served by a reachable registry.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;

public abstract class EntityRenderer<T extends net.minecraft.world.entity.Entity> {
    protected EntityRenderer(EntityRendererProvider.Context context) {}
    /**
     * Empty here, whereas the game's version draws the entity's leash and, when it is shown, its
     * name tag.
     */
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {}
    public abstract net.minecraft.resources.ResourceLocation getTextureLocation(T entity);
}
