// Stand-in for GeckoLib 4 GeckoLibUtil, not served by a reachable registry.
package software.bernie.geckolib.util;

import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;

public final class GeckoLibUtil {
    public static AnimatableInstanceCache createInstanceCache(software.bernie.geckolib.animatable.GeoAnimatable animatable) {
        return new AnimatableInstanceCache(animatable) {
        };
    }
}
