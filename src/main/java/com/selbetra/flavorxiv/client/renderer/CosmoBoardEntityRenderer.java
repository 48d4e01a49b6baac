/*
 * GeckoLib entity renderer for CosmoBoardEntity, built from the provider's context and holding one
 * CosmoBoardEntityModel that supplies the board's looping idle clip.
 */
package com.selbetra.flavorxiv.client.renderer;

import com.selbetra.flavorxiv.client.model.CosmoBoardEntityModel;
import com.selbetra.flavorxiv.entity.CosmoBoardEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class CosmoBoardEntityRenderer extends GeoEntityRenderer<CosmoBoardEntity> {
    public CosmoBoardEntityRenderer(EntityRendererProvider.Context context) {
        super(context, new CosmoBoardEntityModel());
    }
}
