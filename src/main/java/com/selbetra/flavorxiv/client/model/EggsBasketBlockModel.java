/*
 * Maps the eggs basket block entity to its geometry, texture and animation files; the geometry and
 * texture are the same ones EggsBasketItemModel returns, so the placed block and the item share
 * one look.
 */
package com.selbetra.flavorxiv.client.model;

import com.selbetra.flavorxiv.blockentity.EggsBasketBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class EggsBasketBlockModel extends GeoModel<EggsBasketBlockEntity> {
    @Override public ResourceLocation getModelResource(EggsBasketBlockEntity animatable) { return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "geo/eggs_basket.geo.json"); }
    @Override public ResourceLocation getTextureResource(EggsBasketBlockEntity animatable) { return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/block/eggs_basket.png"); }
    /**
     * Uses the shared empty animation file.
     */
    @Override public ResourceLocation getAnimationResource(EggsBasketBlockEntity animatable) { return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "animations/empty.animation.json"); }
}
