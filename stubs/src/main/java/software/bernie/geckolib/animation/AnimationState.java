// Stand-in for GeckoLib 4 AnimationState, not served by a reachable registry.
package software.bernie.geckolib.animation;

public class AnimationState<T extends software.bernie.geckolib.animatable.GeoAnimatable> {
    private final boolean isMoving;
    private AnimationController<T> controller;

    /**
     * Only isMoving is kept, though GeckoLib also exposes the animatable, limb swing and partial
     * tick.
     */
    public AnimationState(T animatable, float limbSwing, float limbSwingAmount, float partialTick, boolean isMoving) { this.isMoving = isMoving; }
    void withController(AnimationController<T> controller) { this.controller = controller; }
    public boolean isMoving() { return isMoving; }
    public PlayState setAndContinue(RawAnimation animation) { controller.setAnimation(animation); return PlayState.CONTINUE; }
}
