/*
 * GeckoLib entity renderer for HoneyBLovelyEntity, built from the provider's context and holding
 * one HoneyBLovelyModel per renderer instance.
 */
package com.selbetra.flavorxiv.client.renderer;

import com.selbetra.flavorxiv.client.model.HoneyBLovelyModel;
import com.selbetra.flavorxiv.entity.HoneyBLovelyEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class HoneyBLovelyRenderer extends GeoEntityRenderer<HoneyBLovelyEntity> {
    public HoneyBLovelyRenderer(EntityRendererProvider.Context context) {
        super(context, new HoneyBLovelyModel());
    }
}
