/*
 * Supplies GeckoLib with the carbuncle entity's geometry, texture and animation locations in the
 * xiv_flavor namespace; all three getters ignore the entity passed in, so every carbuncle renders
 * from the same files.
 */
package com.selbetra.flavorxiv.client.model;

import com.selbetra.flavorxiv.entity.CarbuncleEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class CarbuncleModel extends GeoModel<CarbuncleEntity> {
    @Override public ResourceLocation getModelResource(CarbuncleEntity entity) { return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "geo/carbuncle.geo.json"); }
    @Override public ResourceLocation getTextureResource(CarbuncleEntity entity) { return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/entity/carbuncle.png"); }
    /**
     * Has its own animation file rather than the shared empty one.
     */
    @Override public ResourceLocation getAnimationResource(CarbuncleEntity entity) { return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "animations/carbuncle.animation.json"); }
}
