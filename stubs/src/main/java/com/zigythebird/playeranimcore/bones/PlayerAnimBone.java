// Stand-in for PlayerAnimationLib PlayerAnimBone, not served by a reachable registry.
package com.zigythebird.playeranimcore.bones;

public class PlayerAnimBone {
    private final String name;
    public float positionX;
    public float positionY;
    public float positionZ;
    public float rotX;
    public float rotY;
    public float rotZ;

    public PlayerAnimBone(String name) { this.name = name; }
    public String getName() { return name; }
    public void updatePosition(float x, float y, float z) { positionX = x; positionY = y; positionZ = z; }
    public void updateRotation(float x, float y, float z) { rotX = x; rotY = y; rotZ = z; }
}
