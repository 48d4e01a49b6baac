/*
 * GeckoLib entity renderer for the Crystaling Way trader, built from the provider's context and
 * holding one CrystalingWayModel per renderer instance.
 */
package com.selbetra.flavorxiv.client.renderer;

import com.selbetra.flavorxiv.client.model.CrystalingWayModel;
import com.selbetra.flavorxiv.entity.CrystalingWayEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class CrystalingWayRenderer extends GeoEntityRenderer<CrystalingWayEntity> {
    public CrystalingWayRenderer(EntityRendererProvider.Context context) {
        super(context, new CrystalingWayModel());
    }
}
