// Stand-in for GeckoLib 4 SingletonGeoAnimatable: not served by a reachable registry; holds only the members this mod calls.
package software.bernie.geckolib.animatable;

// One object animates many instances (item stacks), each with its own manager by id.
public interface SingletonGeoAnimatable extends software.bernie.geckolib.animatable.GeoAnimatable {
}
