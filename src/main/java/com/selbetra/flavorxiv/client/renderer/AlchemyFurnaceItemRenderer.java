/*
 * GeckoLib item renderer for AlchemyFurnaceItem, drawn with the same AlchemyFurnaceModel type as
 * the placed block.
 */
package com.selbetra.flavorxiv.client.renderer;

import com.selbetra.flavorxiv.client.model.AlchemyFurnaceModel;
import com.selbetra.flavorxiv.item.AlchemyFurnaceItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class AlchemyFurnaceItemRenderer extends GeoItemRenderer<AlchemyFurnaceItem> {
    public AlchemyFurnaceItemRenderer() {
        super(new AlchemyFurnaceModel<>());
    }
}
