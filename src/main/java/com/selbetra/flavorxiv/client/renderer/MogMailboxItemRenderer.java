/*
 * GeckoLib item renderer for MogMailboxItem, using its own MogMailboxItemModel rather than the
 * block's model.
 */
package com.selbetra.flavorxiv.client.renderer;

import com.selbetra.flavorxiv.client.model.MogMailboxItemModel;
import com.selbetra.flavorxiv.item.MogMailboxItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class MogMailboxItemRenderer extends GeoItemRenderer<MogMailboxItem> {
    public MogMailboxItemRenderer() {
        super(new MogMailboxItemModel());
    }
}
