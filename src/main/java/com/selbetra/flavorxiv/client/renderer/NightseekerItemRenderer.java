/*
 * GeckoLib item renderer for NightseekerItem; the NightseekerItemModel passed to the superclass
 * decides what is drawn.
 */
package com.selbetra.flavorxiv.client.renderer;

import com.selbetra.flavorxiv.client.model.NightseekerItemModel;
import com.selbetra.flavorxiv.item.NightseekerItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class NightseekerItemRenderer extends GeoItemRenderer<NightseekerItem> {
    public NightseekerItemRenderer() {
        super(new NightseekerItemModel());
    }
}
