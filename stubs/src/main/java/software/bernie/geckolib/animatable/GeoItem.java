// Stand-in for GeckoLib 4 GeoItem, not served by a reachable registry.
package software.bernie.geckolib.animatable;

public interface GeoItem extends SingletonGeoAnimatable {
    java.util.Map<String, GeoAnimatable> SYNCED_ANIMATABLES = new java.util.concurrent.ConcurrentHashMap<>();

    static void registerSyncedAnimatable(GeoAnimatable animatable) {
        SYNCED_ANIMATABLES.put(animatable.getClass().getName(), animatable);
    }

    default void createGeoRenderer(java.util.function.Consumer<software.bernie.geckolib.animatable.client.GeoRenderProvider> consumer) {}
}
