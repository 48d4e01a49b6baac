/*
 * Supplies the PoisonStingItem's geometry, texture and animation to GeckoLib. The one-argument
 * model and texture getters pass a null renderer to the overloads that take one, which return
 * fixed paths, so any caller sees the same files.
 */
package com.selbetra.flavorxiv.client.model;

import com.selbetra.flavorxiv.item.PoisonStingItem;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

public class PoisonStingItemModel extends GeoModel<PoisonStingItem> {

    @Override
    public ResourceLocation getModelResource(PoisonStingItem animatable) {
        return getModelResource(animatable, null);
    }

    @Override
    public ResourceLocation getTextureResource(PoisonStingItem animatable) {
        return getTextureResource(animatable, null);
    }

    /**
     * Never reads the renderer, so the null from the getter above is fine.
     */
    @Override
    public ResourceLocation getModelResource(PoisonStingItem animatable, @Nullable GeoRenderer<PoisonStingItem> renderer) {
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "geo/poison_sting.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PoisonStingItem animatable, @Nullable GeoRenderer<PoisonStingItem> renderer) {
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/item/poison_sting.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PoisonStingItem animatable) {
        // Returns poke.animation.json, not the shared empty file most item models here use.
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "animations/poke.animation.json");
    }
}
