/*
 * Renders spell projectiles by handing each one, with the partial tick, pose stack and buffers, to
 * NightseekerEffects.renderProjectile, then letting the base renderer add what it draws by
 * default.
 */
package com.selbetra.flavorxiv.client.renderer;

import com.selbetra.flavorxiv.client.NightseekerEffects;
import com.selbetra.flavorxiv.entity.NightseekerSpellProjectileEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

/**
 * The spell bolt (and the carbuncle bolt) has no model; NightseekerEffects draws it.
 */
public class NightseekerSpellProjectileRenderer extends EntityRenderer<NightseekerSpellProjectileEntity> {
    public NightseekerSpellProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(NightseekerSpellProjectileEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        NightseekerEffects.renderProjectile(entity, partialTick, poseStack, bufferSource);
        // The base call draws the name tag when the entity shows one.
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(NightseekerSpellProjectileEntity entity) {
        // The block atlas is returned because the method needs a location; render does not read
        // it.
        return TextureAtlas.LOCATION_BLOCKS;
    }
}
