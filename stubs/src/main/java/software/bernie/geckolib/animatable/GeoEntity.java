// Stand-in for GeckoLib 4 GeoEntity: not served by a reachable registry; holds only the members this mod calls.
package software.bernie.geckolib.animatable;

import org.jetbrains.annotations.Nullable;

public interface GeoEntity extends software.bernie.geckolib.animatable.GeoAnimatable {
    // Server and client share this object here, so the animation starts at once; a null controller name tries every controller.
    default void triggerAnim(@Nullable String controllerName, String animName) {
        getAnimatableInstanceCache().getManagerForId(0).tryTriggerAnimation(controllerName, animName);
    }
}
