/*
 * Supplies the GlareItem's geometry, texture and animation locations to GeckoLib. The plain model
 * and texture getters pass a null renderer to the renderer-aware overloads, which return fixed
 * paths, so callers get the same files whichever overload they use.
 */
package com.selbetra.flavorxiv.client.model;

import com.selbetra.flavorxiv.item.GlareItem;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

public class GlareItemModel extends GeoModel<GlareItem> {

    @Override
    public ResourceLocation getModelResource(GlareItem animatable) {
        return getModelResource(animatable, null);
    }

    @Override
    public ResourceLocation getTextureResource(GlareItem animatable) {
        return getTextureResource(animatable, null);
    }

    /**
     * Accepts null, as the forwarding call above supplies, since the renderer is never read.
     */
    @Override
    public ResourceLocation getModelResource(GlareItem animatable, @Nullable GeoRenderer<GlareItem> renderer) {
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "geo/glare.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GlareItem animatable, @Nullable GeoRenderer<GlareItem> renderer) {
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/item/glare.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GlareItem animatable) {
        // Returns the empty animation file several other models here share.
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "animations/empty.animation.json");
    }
}
