// Stand-in for GeckoLib 4 GeoRenderProvider: not served by a reachable registry; holds only the members this mod calls.
package software.bernie.geckolib.animatable.client;

import org.jetbrains.annotations.Nullable;
import software.bernie.geckolib.renderer.GeoItemRenderer;

public interface GeoRenderProvider {
    @Nullable
    default GeoItemRenderer<?> getGeoItemRenderer() {
        return null;
    }
}
