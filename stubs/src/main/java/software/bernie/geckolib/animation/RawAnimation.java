// Stand-in for GeckoLib 4 RawAnimation, not served by a reachable registry.
package software.bernie.geckolib.animation;

import java.util.*;

public final class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {}
    public static RawAnimation begin() { return new RawAnimation(); }
    public RawAnimation thenPlay(String animationName) { stages.add(new Stage(animationName, false)); return this; }
    public RawAnimation thenLoop(String animationName) { stages.add(new Stage(animationName, true)); return this; }

    /**
     * GeckoLib stages carry a loop type and wait ticks, not a boolean.
     */
    public record Stage(String animationName, boolean loop) {}
}
