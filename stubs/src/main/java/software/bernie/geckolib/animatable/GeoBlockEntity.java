// Stand-in for GeckoLib 4 GeoBlockEntity, not served by a reachable registry.
package software.bernie.geckolib.animatable;

public interface GeoBlockEntity extends GeoAnimatable {
    // Both sides share this object; a null controller name tries every controller.
    default void triggerAnim(String controllerName, String animName) {
        getAnimatableInstanceCache().getManagerForId(0).tryTriggerAnimation(controllerName, animName);
    }
}
