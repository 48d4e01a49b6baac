// Stand-in for Minecraft 1.21.1 Mth, not served by a reachable registry.
package net.minecraft.util;

public class Mth {
    public static final float PI = (float) Math.PI;
    public static final float HALF_PI = (float) (Math.PI / 2);

    public static int clamp(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
    public static float wrapDegrees(float value) { float f = value % 360.0F; if (f >= 180.0F) f -= 360.0F; if (f < -180.0F) f += 360.0F; return f; }
    public static float rotLerp(float delta, float start, float end) { return start + delta * wrapDegrees(end - start); }
}
