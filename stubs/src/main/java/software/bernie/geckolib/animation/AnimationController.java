// Stand-in for GeckoLib 4 AnimationController: not served by a reachable registry; holds only the members this mod calls.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

public class AnimationController<T extends software.bernie.geckolib.animatable.GeoAnimatable> {
    private final String name;
    private final AnimationStateHandler<T> stateHandler;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    private RawAnimation currentAnimation;
    private RawAnimation triggeredAnimation;

    // Nothing is blended here, so the transition length plays no part.
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> stateHandler) {
        this.name = name;
        this.stateHandler = stateHandler;
    }

    public String getName() {
        return name;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation == null) {
            return false;
        }
        triggeredAnimation = animation;
        currentAnimation = animation;
        return true;
    }

    public void setAnimation(RawAnimation animation) {
        currentAnimation = animation;
    }

    @Nullable
    public RawAnimation getCurrentRawAnimation() {
        return currentAnimation;
    }

    // One pass per processed frame. Animation lengths are not known here, so a triggered animation
    // plays for one pass before the state handler chooses again; STOP leaves nothing playing.
    public PlayState process(AnimationState<T> state) {
        if (triggeredAnimation != null) {
            triggeredAnimation = null;
            return PlayState.CONTINUE;
        }
        state.withController(this);
        PlayState result = stateHandler.handle(state);
        if (result == PlayState.STOP) {
            currentAnimation = null;
        }
        return result;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends software.bernie.geckolib.animatable.GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
