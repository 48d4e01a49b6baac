// Stand-in for GeckoLib 4 GeoModel, not served by a reachable registry.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoRenderer;

/**
 * Only resource lookups; GeckoLib's GeoModel also bakes models and runs animations.
 */
public abstract class GeoModel<T extends software.bernie.geckolib.animatable.GeoAnimatable> {
    public abstract ResourceLocation getModelResource(T animatable);
    public abstract ResourceLocation getTextureResource(T animatable);
    public abstract ResourceLocation getAnimationResource(T animatable);
    public ResourceLocation getModelResource(T animatable, GeoRenderer<T> renderer) { return getModelResource(animatable); }
    public ResourceLocation getTextureResource(T animatable, GeoRenderer<T> renderer) { return getTextureResource(animatable); }
}
