/*
 * Gives GeckoLib the GaiasMaceItem's geometry, texture and animation. The one-argument model and
 * texture getters forward to the overloads that take a renderer, passing null, and those overloads
 * ignore the renderer, so every route returns the same locations.
 */
package com.selbetra.flavorxiv.client.model;

import com.selbetra.flavorxiv.item.GaiasMaceItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

public class GaiasMaceItemModel extends GeoModel<GaiasMaceItem> {
    @Override
    public ResourceLocation getModelResource(GaiasMaceItem animatable) {
        return getModelResource(animatable, null);
    }

    @Override
    public ResourceLocation getTextureResource(GaiasMaceItem animatable) {
        return getTextureResource(animatable, null);
    }

    @Override
    public ResourceLocation getAnimationResource(GaiasMaceItem animatable) {
        // Returns the shared empty animation file.
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "animations/empty.animation.json");
    }

    /**
     * Returns a fixed path whatever renderer is passed, including the null from the one-argument
     * getter.
     */
    @Override
    public ResourceLocation getModelResource(GaiasMaceItem animatable, GeoRenderer<GaiasMaceItem> renderer) {
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "geo/gaias_mace.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GaiasMaceItem animatable, GeoRenderer<GaiasMaceItem> renderer) {
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/item/gaias_mace.png");
    }
}
