/*
 * Supplies GeckoLib with the mog mailman entity's geometry, texture and animation files; each
 * getter ignores the entity and builds a fresh ResourceLocation per call.
 */
package com.selbetra.flavorxiv.client.model;

import com.selbetra.flavorxiv.entity.MogMailmanEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class MogMailmanModel extends GeoModel<MogMailmanEntity> {
    @Override
    public ResourceLocation getModelResource(MogMailmanEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "geo/mog_mailman.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MogMailmanEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/entity/mog_mailman.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MogMailmanEntity animatable) {
        // Names the entity's own animation file, so its animations come from here rather than the
        // shared empty file.
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "animations/mog_mailman.animation.json");
    }
}
