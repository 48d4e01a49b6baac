/*
 * Resolves the WickedThunderEntity's geometry, texture and animation for GeckoLib from three
 * static constants built once at class load. The plain model and texture getters forward to the
 * renderer-aware overloads with a null renderer, and those return the constants, so every path
 * yields the same instances.
 */
package com.selbetra.flavorxiv.client.model;

import com.selbetra.flavorxiv.entity.WickedThunderEntity;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

public class WickedThunderModel extends GeoModel<WickedThunderEntity> {
    /**
     * Held as constants so lookups reuse one ResourceLocation each instead of creating new ones
     * per call.
     */
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("xiv_flavor", "geo/wicked_thunder.geo.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/entity/wicked_thunder.png");
    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath("xiv_flavor", "animations/wicked_thunder.animation.json");

    @Override
    public ResourceLocation getModelResource(WickedThunderEntity animatable) {
        return getModelResource(animatable, null);
    }

    @Override
    public ResourceLocation getTextureResource(WickedThunderEntity animatable) {
        return getTextureResource(animatable, null);
    }

    @Override
    public ResourceLocation getAnimationResource(WickedThunderEntity animatable) {
        return ANIMATION;
    }

    @Override
    public ResourceLocation getModelResource(WickedThunderEntity animatable, @Nullable GeoRenderer<WickedThunderEntity> renderer) {
        return MODEL;
    }

    /**
     * The renderer is unused, so a null from the forwarding getter and a real one give the same
     * texture.
     */
    @Override
    public ResourceLocation getTextureResource(WickedThunderEntity animatable, @Nullable GeoRenderer<WickedThunderEntity> renderer) {
        return TEXTURE;
    }
}
