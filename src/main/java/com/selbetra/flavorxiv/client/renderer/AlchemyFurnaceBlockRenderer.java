/*
 * GeckoLib block renderer for AlchemyFurnaceBlockEntity; the AlchemyFurnaceModel passed to the
 * superclass decides what is drawn.
 */
package com.selbetra.flavorxiv.client.renderer;

import com.selbetra.flavorxiv.blockentity.AlchemyFurnaceBlockEntity;
import com.selbetra.flavorxiv.client.model.AlchemyFurnaceModel;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class AlchemyFurnaceBlockRenderer extends GeoBlockRenderer<AlchemyFurnaceBlockEntity> {
    public AlchemyFurnaceBlockRenderer() {
        super(new AlchemyFurnaceModel<>());
    }
}
