/*
 * Gives the phonograph item the same geometry, block texture and empty animation as
 * PhonographBlockModel, so it renders like the placed block.
 */
package com.selbetra.flavorxiv.client.model;

import com.selbetra.flavorxiv.item.PhonographItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class PhonographItemModel extends GeoModel<PhonographItem> {
    @Override public ResourceLocation getModelResource(PhonographItem animatable) { return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "geo/phonograph.geo.json"); }
    /**
     * Block texture path; it must match the block model's for the two to look the same.
     */
    @Override public ResourceLocation getTextureResource(PhonographItem animatable) { return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/block/phonograph.png"); }
    @Override public ResourceLocation getAnimationResource(PhonographItem animatable) { return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "animations/empty.animation.json"); }
}
