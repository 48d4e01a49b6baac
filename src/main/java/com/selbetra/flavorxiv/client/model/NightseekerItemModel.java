/*
 * Provides the NightseekerItem's geometry, texture and animation locations to GeckoLib. The
 * one-argument model and texture getters delegate to the renderer-taking overloads with null, and
 * those return fixed paths, so both routes agree.
 */
package com.selbetra.flavorxiv.client.model;

import com.selbetra.flavorxiv.item.NightseekerItem;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

public class NightseekerItemModel extends GeoModel<NightseekerItem> {

    @Override
    public ResourceLocation getModelResource(NightseekerItem animatable) {
        return getModelResource(animatable, null);
    }

    @Override
    public ResourceLocation getTextureResource(NightseekerItem animatable) {
        return getTextureResource(animatable, null);
    }

    @Override
    public ResourceLocation getModelResource(NightseekerItem animatable, @Nullable GeoRenderer<NightseekerItem> renderer) {
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "geo/nightseeker.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(NightseekerItem animatable, @Nullable GeoRenderer<NightseekerItem> renderer) {
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/item/nightseeker.png");
    }

    @Override
    public ResourceLocation getAnimationResource(NightseekerItem animatable) {
        // Returns the empty animation file shared by several models here.
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "animations/empty.animation.json");
    }
}
