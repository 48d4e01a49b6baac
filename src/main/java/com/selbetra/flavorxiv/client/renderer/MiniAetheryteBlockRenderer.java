/*
 * GeckoLib block renderer for MiniAetheryteBlockEntity; the MiniAetheryteBlockModel passed to the
 * superclass decides what is drawn.
 */
package com.selbetra.flavorxiv.client.renderer;

import com.selbetra.flavorxiv.blockentity.MiniAetheryteBlockEntity;
import com.selbetra.flavorxiv.client.model.MiniAetheryteBlockModel;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class MiniAetheryteBlockRenderer extends GeoBlockRenderer<MiniAetheryteBlockEntity> {
    public MiniAetheryteBlockRenderer() {
        super(new MiniAetheryteBlockModel());
    }
}
