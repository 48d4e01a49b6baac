// Stand-in for GeckoLib 4 AnimatableInstanceCache, not served by a reachable registry.
package software.bernie.geckolib.animatable.instance;

import java.util.*;
import software.bernie.geckolib.animatable.*;
import software.bernie.geckolib.animation.AnimatableManager;

public abstract class AnimatableInstanceCache {
    protected final GeoAnimatable animatable;
    private final Map<Long, AnimatableManager<?>> managers = new HashMap<>();

    protected AnimatableInstanceCache(GeoAnimatable animatable) { this.animatable = animatable; }

    // Singletons keep one manager per instance id.
    @SuppressWarnings("unchecked")
    public <T extends GeoAnimatable> AnimatableManager<T> getManagerForId(long uniqueId) {
        return (AnimatableManager<T>) managers.computeIfAbsent(animatable instanceof SingletonGeoAnimatable ? uniqueId : 0L, id -> new AnimatableManager<>(animatable));
    }
}
