/*
 * Supplies GeckoLib with the mog trader entity's geometry, texture and animation files, returning
 * fixed paths under xiv_flavor regardless of which trader is drawn.
 */
package com.selbetra.flavorxiv.client.model;

import com.selbetra.flavorxiv.entity.MogTraderEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class MogTraderModel extends GeoModel<MogTraderEntity> {
    @Override
    public ResourceLocation getModelResource(MogTraderEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "geo/mog_trader.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MogTraderEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/entity/mog_trader.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MogTraderEntity animatable) {
        // Each call builds a new ResourceLocation for the trader's own animation file.
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "animations/mog_trader.animation.json");
    }
}
