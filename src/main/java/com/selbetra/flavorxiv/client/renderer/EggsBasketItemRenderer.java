/*
 * GeckoLib item renderer for EggsBasketItem, using its own EggsBasketItemModel rather than the
 * block's model.
 */
package com.selbetra.flavorxiv.client.renderer;

import com.selbetra.flavorxiv.client.model.EggsBasketItemModel;
import com.selbetra.flavorxiv.item.EggsBasketItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class EggsBasketItemRenderer extends GeoItemRenderer<EggsBasketItem> {
    public EggsBasketItemRenderer() {
        super(new EggsBasketItemModel());
    }
}
