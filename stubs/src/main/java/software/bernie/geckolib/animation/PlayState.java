// Stand-in for GeckoLib 4 PlayState, not served by a reachable registry.
package software.bernie.geckolib.animation;

public enum PlayState {
    CONTINUE, STOP
}
