/*
 * Points GeckoLib at the alchemy furnace's geometry, texture and animation files under the
 * xiv_flavor namespace, for any animatable type T, since each getter ignores its argument and
 * returns a fixed path.
 */
package com.selbetra.flavorxiv.client.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public final class AlchemyFurnaceModel<T extends GeoAnimatable> extends GeoModel<T> {
    @Override public ResourceLocation getModelResource(T animatable) { return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "geo/alchemy_furnace.geo.json"); }
    @Override public ResourceLocation getTextureResource(T animatable) { return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/block/alchemy_furnace.png"); }
    /**
     * Returns the empty animation file that several other models in this package also return.
     */
    @Override public ResourceLocation getAnimationResource(T animatable) { return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "animations/empty.animation.json"); }
}
