// Stand-in for GeckoLib 4 GeoAnimatable, not served by a reachable registry.
package software.bernie.geckolib.animatable;

public interface GeoAnimatable {
    void registerControllers(software.bernie.geckolib.animation.AnimatableManager.ControllerRegistrar controllers);
    software.bernie.geckolib.animatable.instance.AnimatableInstanceCache getAnimatableInstanceCache();
}
