/*
 * GeckoLib block renderer for EggsBasketBlockEntity; the EggsBasketBlockModel passed to the
 * superclass decides what is drawn.
 */
package com.selbetra.flavorxiv.client.renderer;

import com.selbetra.flavorxiv.blockentity.EggsBasketBlockEntity;
import com.selbetra.flavorxiv.client.model.EggsBasketBlockModel;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class EggsBasketBlockRenderer extends GeoBlockRenderer<EggsBasketBlockEntity> {
    public EggsBasketBlockRenderer() {
        super(new EggsBasketBlockModel());
    }
}
