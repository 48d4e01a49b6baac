// Stand-in for Minecraft 1.21.1 RenderLayerParent, not served by a reachable registry.
package net.minecraft.client.renderer.entity;

public interface RenderLayerParent<T extends net.minecraft.world.entity.Entity, M extends net.minecraft.client.model.EntityModel<T>> {
    M getModel();
    net.minecraft.resources.ResourceLocation getTextureLocation(T entity);
}
