// Stand-in for PlayerAnimationLib AnimationData, not served by a reachable registry.
package com.zigythebird.playeranimcore.animation;

public class AnimationData {
    private final float partialTick;

    public AnimationData(float partialTick) { this.partialTick = partialTick; }
    public float getPartialTick() { return partialTick; }
}
