// Stand-in for PlayerAnimationLib FirstPersonConfiguration, not served by a reachable registry.
package com.zigythebird.playeranimcore.api.firstPerson;

public class FirstPersonConfiguration {
    private boolean showRightArm = true;
    private boolean showLeftArm = true;
    private boolean showRightItem = true;
    private boolean showLeftItem = true;
    private boolean showArmor = true;

    public FirstPersonConfiguration setShowRightArm(boolean value) { showRightArm = value; return this; }
    public FirstPersonConfiguration setShowLeftArm(boolean value) { showLeftArm = value; return this; }
    public FirstPersonConfiguration setShowRightItem(boolean value) { showRightItem = value; return this; }
    public FirstPersonConfiguration setShowLeftItem(boolean value) { showLeftItem = value; return this; }
    public FirstPersonConfiguration setShowArmor(boolean value) { showArmor = value; return this; }

    @Override
    public String toString() {
        return "FirstPersonConfiguration[rightArm=" + showRightArm + ", leftArm=" + showLeftArm + ", rightItem=" + showRightItem
                + ", leftItem=" + showLeftItem + ", armor=" + showArmor + "]";
    }
}
