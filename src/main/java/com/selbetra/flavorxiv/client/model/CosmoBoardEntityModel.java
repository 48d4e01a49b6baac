/*
 * Resolves the cosmo board entity's geometry, texture and animation for GeckoLib from three
 * constants built once at class load. The plain getters forward to the renderer-aware overloads
 * with a null renderer, so both paths return the same locations and no new ResourceLocation is
 * built per call.
 */
package com.selbetra.flavorxiv.client.model;

import com.selbetra.flavorxiv.entity.CosmoBoardEntity;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

public class CosmoBoardEntityModel extends GeoModel<CosmoBoardEntity> {
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("xiv_flavor", "geo/cosmo_board.geo.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/entity/cosmo_board.png");
    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath("xiv_flavor", "animations/cosmo_board.animation.json");

    @Override
    public ResourceLocation getModelResource(CosmoBoardEntity animatable) {
        // Passing null is allowed because the overload takes a @Nullable renderer and never reads
        // it.
        return getModelResource(animatable, null);
    }

    @Override
    public ResourceLocation getTextureResource(CosmoBoardEntity animatable) {
        return getTextureResource(animatable, null);
    }

    @Override
    public ResourceLocation getAnimationResource(CosmoBoardEntity animatable) {
        return ANIMATION;
    }

    /**
     * Ignores the renderer, so the result is the same with or without one.
     */
    @Override
    public ResourceLocation getModelResource(CosmoBoardEntity animatable, @Nullable GeoRenderer<CosmoBoardEntity> renderer) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(CosmoBoardEntity animatable, @Nullable GeoRenderer<CosmoBoardEntity> renderer) {
        return TEXTURE;
    }
}
