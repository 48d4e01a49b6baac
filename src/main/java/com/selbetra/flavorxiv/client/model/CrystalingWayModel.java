/*
 * Gives GeckoLib the crystaling way entity's geometry, texture and animation under the xiv_flavor
 * namespace; each getter ignores the entity and builds a new ResourceLocation per call rather than
 * caching one.
 */
package com.selbetra.flavorxiv.client.model;

import com.selbetra.flavorxiv.entity.CrystalingWayEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class CrystalingWayModel extends GeoModel<CrystalingWayEntity> {
    @Override
    public ResourceLocation getModelResource(CrystalingWayEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "geo/crystaling_way.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CrystalingWayEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/entity/crystaling_way.png");
    }

    @Override
    public ResourceLocation getAnimationResource(CrystalingWayEntity animatable) {
        // Points to an animation file of its own rather than the shared empty one.
        return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "animations/crystaling_way.animation.json");
    }
}
