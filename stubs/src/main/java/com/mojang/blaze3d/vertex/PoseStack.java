// Stand-in for Minecraft 1.21.1 PoseStack, not served by a reachable registry.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class PoseStack {
    private final java.util.Deque<Pose> poses = new java.util.ArrayDeque<>();

    public PoseStack() { poses.add(new Pose(new Matrix4f(), new Matrix3f())); }
    public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }
    public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }

    public void scale(float x, float y, float z) {
        Pose pose = last();
        pose.pose.scale(x, y, z);
        // This treats a scale as uniform only when the three factors are exactly equal.
        // Minecraft's PoseStack compares their absolute values instead.
        if (x == y && y == z) {
            if (x < 0) pose.normal.scale(-1);
        } else {
            pose.normal.scale(1 / x, 1 / y, 1 / z);
            pose.normal.scale(1 / (float) Math.cbrt(pose.normal.determinant()));
        }
    }

    public void mulPose(org.joml.Quaternionf rotation) { last().pose.rotate(rotation); last().normal.rotate(rotation); }
    public void pushPose() { Pose pose = last(); poses.addLast(new Pose(new Matrix4f(pose.pose), new Matrix3f(pose.normal))); }
    public void popPose() { poses.removeLast(); }
    public Pose last() { return poses.getLast(); }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }
        public Matrix4f pose() { return pose; }
        public Matrix3f normal() { return normal; }
    }
}
