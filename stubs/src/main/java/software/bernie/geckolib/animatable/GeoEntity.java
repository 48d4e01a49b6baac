// Stand-in for GeckoLib 4 GeoEntity, not served by a reachable registry.
package software.bernie.geckolib.animatable;

public interface GeoEntity extends GeoAnimatable {
    // Both sides share this object; a null controller name tries every controller.
    default void triggerAnim(String controllerName, String animName) {
        getAnimatableInstanceCache().getManagerForId(0).tryTriggerAnimation(controllerName, animName);
    }
}
