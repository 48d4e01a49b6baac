/*
 * GeckoLib block renderer for MogMailboxBlockEntity; the MogMailboxBlockModel draws the lid that
 * the open clip animates.
 */
package com.selbetra.flavorxiv.client.renderer;

import com.selbetra.flavorxiv.blockentity.MogMailboxBlockEntity;
import com.selbetra.flavorxiv.client.model.MogMailboxBlockModel;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class MogMailboxBlockRenderer extends GeoBlockRenderer<MogMailboxBlockEntity> {
    public MogMailboxBlockRenderer() {
        super(new MogMailboxBlockModel());
    }
}
