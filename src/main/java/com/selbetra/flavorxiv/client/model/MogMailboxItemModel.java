/*
 * Gives the mog mailbox item the same geometry, block texture and animation as
 * MogMailboxBlockModel, so the item looks and animates like the placed block.
 */
package com.selbetra.flavorxiv.client.model;

import com.selbetra.flavorxiv.item.MogMailboxItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class MogMailboxItemModel extends GeoModel<MogMailboxItem> {
    @Override public ResourceLocation getModelResource(MogMailboxItem animatable) { return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "geo/mog_mailbox.geo.json"); }
    /**
     * Taken from textures/block; keep it in step with the block model's path.
     */
    @Override public ResourceLocation getTextureResource(MogMailboxItem animatable) { return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/block/mog_mailbox.png"); }
    @Override public ResourceLocation getAnimationResource(MogMailboxItem animatable) { return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "animations/mog_mailbox.animation.json"); }
}
