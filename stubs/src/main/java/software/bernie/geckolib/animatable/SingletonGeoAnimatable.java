// Stand-in for GeckoLib 4 SingletonGeoAnimatable, not served by a reachable registry.
package software.bernie.geckolib.animatable;

// One object animates many instances (item stacks), each with its own manager by id.
public interface SingletonGeoAnimatable extends GeoAnimatable {}
