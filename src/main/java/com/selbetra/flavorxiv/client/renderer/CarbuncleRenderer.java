/*
 * GeckoLib entity renderer for CarbuncleEntity, built from the provider's context and holding one
 * CarbuncleModel per renderer instance.
 */
package com.selbetra.flavorxiv.client.renderer;

import com.selbetra.flavorxiv.client.model.CarbuncleModel;
import com.selbetra.flavorxiv.entity.CarbuncleEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class CarbuncleRenderer extends GeoEntityRenderer<CarbuncleEntity> {
    public CarbuncleRenderer(EntityRendererProvider.Context context) {
        super(context, new CarbuncleModel());
    }
}
