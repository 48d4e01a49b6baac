/*
 * Maps the mog mailbox block entity to its geometry, texture and animation; MogMailboxItemModel
 * returns the same three paths, so block and item share one model and animation set.
 */
package com.selbetra.flavorxiv.client.model;

import com.selbetra.flavorxiv.blockentity.MogMailboxBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class MogMailboxBlockModel extends GeoModel<MogMailboxBlockEntity> {
    @Override public ResourceLocation getModelResource(MogMailboxBlockEntity animatable) { return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "geo/mog_mailbox.geo.json"); }
    @Override public ResourceLocation getTextureResource(MogMailboxBlockEntity animatable) { return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/block/mog_mailbox.png"); }
    /**
     * Names a real animation file, unlike the block models here that return the empty one.
     */
    @Override public ResourceLocation getAnimationResource(MogMailboxBlockEntity animatable) { return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "animations/mog_mailbox.animation.json"); }
}
