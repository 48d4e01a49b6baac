// Stand-in for PlayerAnimationLib IAnimation: not served by a reachable registry; holds only the members this mod calls.
package com.zigythebird.playeranimcore.animation.layered;

import com.zigythebird.playeranimcore.animation.AnimationData;
import com.zigythebird.playeranimcore.api.firstPerson.FirstPersonConfiguration;
import com.zigythebird.playeranimcore.api.firstPerson.FirstPersonMode;
import com.zigythebird.playeranimcore.bones.PlayerAnimBone;

public interface IAnimation {
    boolean isActive();

    void setupAnim(AnimationData state);

    PlayerAnimBone get3DTransform(PlayerAnimBone bone);

    FirstPersonMode getFirstPersonMode();

    FirstPersonConfiguration getFirstPersonConfiguration();

    boolean isFirstPersonFollowsCamera();
}
