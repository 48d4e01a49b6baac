/*
 * Maps the mini aetheryte block entity to its geometry, texture and animation files in the
 * xiv_flavor namespace; each getter ignores the block entity, so every placed one renders alike.
 */
package com.selbetra.flavorxiv.client.model;

import com.selbetra.flavorxiv.blockentity.MiniAetheryteBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class MiniAetheryteBlockModel extends GeoModel<MiniAetheryteBlockEntity> {
    @Override public ResourceLocation getModelResource(MiniAetheryteBlockEntity animatable) { return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "geo/mini_aetheryte.geo.json"); }
    @Override public ResourceLocation getTextureResource(MiniAetheryteBlockEntity animatable) { return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/block/mini_aetheryte.png"); }
    /**
     * Shares the empty animation file with other models in this package.
     */
    @Override public ResourceLocation getAnimationResource(MiniAetheryteBlockEntity animatable) { return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "animations/empty.animation.json"); }
}
