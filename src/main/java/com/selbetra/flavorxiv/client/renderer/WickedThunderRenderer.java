/*
 * GeckoLib entity renderer for WickedThunderEntity, built from the provider's context and holding
 * one WickedThunderModel per renderer instance.
 */
package com.selbetra.flavorxiv.client.renderer;

import com.selbetra.flavorxiv.client.model.WickedThunderModel;
import com.selbetra.flavorxiv.entity.WickedThunderEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class WickedThunderRenderer extends GeoEntityRenderer<WickedThunderEntity> {
    public WickedThunderRenderer(EntityRendererProvider.Context context) {
        super(context, new WickedThunderModel());
    }
}
