/*
 * GeckoLib item renderer for PhonographItem, using its own PhonographItemModel rather than the
 * block's model.
 */
package com.selbetra.flavorxiv.client.renderer;

import com.selbetra.flavorxiv.client.model.PhonographItemModel;
import com.selbetra.flavorxiv.item.PhonographItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class PhonographItemRenderer extends GeoItemRenderer<PhonographItem> {
    public PhonographItemRenderer() {
        super(new PhonographItemModel());
    }
}
