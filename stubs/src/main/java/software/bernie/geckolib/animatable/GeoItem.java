// Stand-in for GeckoLib 4 GeoItem: not served by a reachable registry; holds only the members this mod calls.
package software.bernie.geckolib.animatable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;

public interface GeoItem extends software.bernie.geckolib.animatable.SingletonGeoAnimatable {
    Map<String, GeoAnimatable> SYNCED_ANIMATABLES = new ConcurrentHashMap<>();

    static void registerSyncedAnimatable(GeoAnimatable animatable) {
        SYNCED_ANIMATABLES.put(animatable.getClass().getName(), animatable);
    }

    default void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
    }
}
