/*
 * GeckoLib block renderer for PhonographBlockEntity; the PhonographBlockModel passed to the
 * superclass decides what is drawn.
 */
package com.selbetra.flavorxiv.client.renderer;

import com.selbetra.flavorxiv.blockentity.PhonographBlockEntity;
import com.selbetra.flavorxiv.client.model.PhonographBlockModel;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class PhonographBlockRenderer extends GeoBlockRenderer<PhonographBlockEntity> {
    public PhonographBlockRenderer() {
        super(new PhonographBlockModel());
    }
}
