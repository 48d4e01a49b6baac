/*
 * GeckoLib entity renderer for MogMailmanEntity, built from the provider's context and holding one
 * MogMailmanModel that plays its idle loop.
 */
package com.selbetra.flavorxiv.client.renderer;

import com.selbetra.flavorxiv.client.model.MogMailmanModel;
import com.selbetra.flavorxiv.entity.MogMailmanEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class MogMailmanRenderer extends GeoEntityRenderer<MogMailmanEntity> {
    public MogMailmanRenderer(EntityRendererProvider.Context context) {
        super(context, new MogMailmanModel());
    }
}
