/*
 * Maps the eggs basket item to the same geometry and block texture that EggsBasketBlockModel uses,
 * so the held item matches the placed block.
 */
package com.selbetra.flavorxiv.client.model;

import com.selbetra.flavorxiv.item.EggsBasketItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class EggsBasketItemModel extends GeoModel<EggsBasketItem> {
    @Override public ResourceLocation getModelResource(EggsBasketItem animatable) { return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "geo/eggs_basket.geo.json"); }
    /**
     * Reads from textures/block, the path the block model also uses; changing one without the
     * other makes the two look different.
     */
    @Override public ResourceLocation getTextureResource(EggsBasketItem animatable) { return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/block/eggs_basket.png"); }
    @Override public ResourceLocation getAnimationResource(EggsBasketItem animatable) { return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "animations/empty.animation.json"); }
}
