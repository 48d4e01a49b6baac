/*
 * Maps the NorthstarItem to its geometry, item texture and animation; each getter ignores its
 * argument and returns a fixed path under xiv_flavor.
 */
package com.selbetra.flavorxiv.client.model;

import com.selbetra.flavorxiv.item.NorthstarItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class NorthstarItemModel extends GeoModel<NorthstarItem> {

    @Override
    public ResourceLocation getModelResource(NorthstarItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "geo/northstar.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(NorthstarItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/item/northstar.png");
    }

    @Override
    public ResourceLocation getAnimationResource(NorthstarItem animatable) {
        // Uses the shared empty animation file, like several item models here.
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "animations/empty.animation.json");
    }
}
