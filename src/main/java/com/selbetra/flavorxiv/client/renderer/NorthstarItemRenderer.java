/*
 * GeckoLib item renderer for NorthstarItem; the NorthstarItemModel passed to the superclass
 * decides what is drawn.
 */
package com.selbetra.flavorxiv.client.renderer;

import com.selbetra.flavorxiv.client.model.NorthstarItemModel;
import com.selbetra.flavorxiv.item.NorthstarItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class NorthstarItemRenderer extends GeoItemRenderer<NorthstarItem> {
    public NorthstarItemRenderer() {
        super(new NorthstarItemModel());
    }
}
