// Stand-in for PlayerAnimationLib FirstPersonMode, not served by a reachable registry.
package com.zigythebird.playeranimcore.api.firstPerson;

public enum FirstPersonMode {
    THIRD_PERSON_MODEL;

    private static boolean firstPersonPass;

    public static boolean isFirstPersonPass() { return firstPersonPass; }
}
