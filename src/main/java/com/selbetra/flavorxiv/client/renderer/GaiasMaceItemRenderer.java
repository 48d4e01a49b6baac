/*
 * GeckoLib item renderer for GaiasMaceItem; the GaiasMaceItemModel passed to the superclass
 * decides what is drawn.
 */
package com.selbetra.flavorxiv.client.renderer;

import com.selbetra.flavorxiv.client.model.GaiasMaceItemModel;
import com.selbetra.flavorxiv.item.GaiasMaceItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class GaiasMaceItemRenderer extends GeoItemRenderer<GaiasMaceItem> {
    public GaiasMaceItemRenderer() {
        super(new GaiasMaceItemModel());
    }
}
