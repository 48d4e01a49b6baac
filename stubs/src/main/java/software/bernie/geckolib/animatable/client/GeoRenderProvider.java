// Stand-in for GeckoLib 4 GeoRenderProvider, not served by a reachable registry.
package software.bernie.geckolib.animatable.client;

public interface GeoRenderProvider {
    default software.bernie.geckolib.renderer.GeoItemRenderer<?> getGeoItemRenderer() { return null; }
}
