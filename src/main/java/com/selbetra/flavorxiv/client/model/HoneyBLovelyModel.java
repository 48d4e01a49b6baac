/*
 * Resolves the HoneyBLovelyEntity's geometry, texture and animation for GeckoLib. The three
 * locations are static constants built once when the class loads, and the plain getters forward to
 * the renderer-aware overloads with a null renderer, so every call returns the same shared
 * instances.
 */
package com.selbetra.flavorxiv.client.model;

import com.selbetra.flavorxiv.entity.HoneyBLovelyEntity;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

public class HoneyBLovelyModel extends GeoModel<HoneyBLovelyEntity> {
    /**
     * Cached here so repeated lookups return one object instead of building a new ResourceLocation
     * each time.
     */
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("xiv_flavor", "geo/honey_b_lovely.geo.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/entity/honey_b_lovely.png");
    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath("xiv_flavor", "animations/honey_b_lovely.animation.json");

    @Override
    public ResourceLocation getModelResource(HoneyBLovelyEntity animatable) {
        return getModelResource(animatable, null);
    }

    @Override
    public ResourceLocation getTextureResource(HoneyBLovelyEntity animatable) {
        return getTextureResource(animatable, null);
    }

    @Override
    public ResourceLocation getAnimationResource(HoneyBLovelyEntity animatable) {
        return ANIMATION;
    }

    /**
     * The renderer is ignored, so the null from the forwarding getter and a real renderer give the
     * same result.
     */
    @Override
    public ResourceLocation getModelResource(HoneyBLovelyEntity animatable, @Nullable GeoRenderer<HoneyBLovelyEntity> renderer) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(HoneyBLovelyEntity animatable, @Nullable GeoRenderer<HoneyBLovelyEntity> renderer) {
        return TEXTURE;
    }
}
