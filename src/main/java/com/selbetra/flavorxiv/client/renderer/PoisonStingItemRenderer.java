/*
 * GeckoLib item renderer for PoisonStingItem; the PoisonStingItemModel passed to the superclass
 * decides what is drawn.
 */
package com.selbetra.flavorxiv.client.renderer;

import com.selbetra.flavorxiv.client.model.PoisonStingItemModel;
import com.selbetra.flavorxiv.item.PoisonStingItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class PoisonStingItemRenderer extends GeoItemRenderer<PoisonStingItem> {
    public PoisonStingItemRenderer() {
        super(new PoisonStingItemModel());
    }
}
