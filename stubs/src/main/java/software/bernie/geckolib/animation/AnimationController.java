// Stand-in for GeckoLib 4 AnimationController, not served by a reachable registry.
package software.bernie.geckolib.animation;

import java.util.*;

public class AnimationController<T extends software.bernie.geckolib.animatable.GeoAnimatable> {
    private final String name;
    private final AnimationStateHandler<T> stateHandler;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    private RawAnimation currentAnimation;
    private RawAnimation triggeredAnimation;

    /**
     * The animatable and transition length are dropped, so nothing blends between animations,
     * whereas GeckoLib eases over that many ticks when switching.
     */
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> stateHandler) {
        this.name = name;
        this.stateHandler = stateHandler;
    }

    public String getName() { return name; }
    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) { triggerableAnimations.put(name, animation); return this; }

    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation == null) return false;
        triggeredAnimation = animation;
        currentAnimation = animation;
        return true;
    }

    public void setAnimation(RawAnimation animation) { currentAnimation = animation; }

    // A triggered animation plays for one pass before the handler chooses again.
    public PlayState process(AnimationState<T> state) {
        if (triggeredAnimation != null) {
            triggeredAnimation = null;
            return PlayState.CONTINUE;
        }
        state.withController(this);
        PlayState result = stateHandler.handle(state);
        if (result == PlayState.STOP) currentAnimation = null;
        return result;
    }

    public interface AnimationStateHandler<A extends software.bernie.geckolib.animatable.GeoAnimatable> { PlayState handle(AnimationState<A> state); }
}
