/*
 * GeckoLib entity renderer for MogTraderEntity, built from the provider's context and holding one
 * MogTraderModel per renderer instance.
 */
package com.selbetra.flavorxiv.client.renderer;

import com.selbetra.flavorxiv.client.model.MogTraderModel;
import com.selbetra.flavorxiv.entity.MogTraderEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class MogTraderRenderer extends GeoEntityRenderer<MogTraderEntity> {
    public MogTraderRenderer(EntityRendererProvider.Context context) {
        super(context, new MogTraderModel());
    }
}
