// Stand-in for PlayerAnimationLib IAnimation, not served by a reachable registry.
package com.zigythebird.playeranimcore.animation.layered;

import com.zigythebird.playeranimcore.api.firstPerson.*;
import com.zigythebird.playeranimcore.bones.PlayerAnimBone;

public interface IAnimation {
    boolean isActive();
    void setupAnim(com.zigythebird.playeranimcore.animation.AnimationData state);
    PlayerAnimBone get3DTransform(PlayerAnimBone bone);
    FirstPersonMode getFirstPersonMode();
    FirstPersonConfiguration getFirstPersonConfiguration();
    boolean isFirstPersonFollowsCamera();
}
