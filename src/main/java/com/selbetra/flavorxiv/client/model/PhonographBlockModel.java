/*
 * Maps the phonograph block entity to its geometry, texture and animation in xiv_flavor;
 * PhonographItemModel returns the same geometry and texture, so the placed block and the item
 * match.
 */
package com.selbetra.flavorxiv.client.model;

import com.selbetra.flavorxiv.blockentity.PhonographBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class PhonographBlockModel extends GeoModel<PhonographBlockEntity> {
    @Override
    public ResourceLocation getModelResource(PhonographBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "geo/phonograph.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PhonographBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/block/phonograph.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PhonographBlockEntity animatable) {
        // Shared empty animation file, which the item model also returns.
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "animations/empty.animation.json");
    }
}
