/*
 * GeckoLib item renderer for GlareItem; the GlareItemModel passed to the superclass decides what
 * is drawn.
 */
package com.selbetra.flavorxiv.client.renderer;

import com.selbetra.flavorxiv.client.model.GlareItemModel;
import com.selbetra.flavorxiv.item.GlareItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class GlareItemRenderer extends GeoItemRenderer<GlareItem> {
    public GlareItemRenderer() {
        super(new GlareItemModel());
    }
}
