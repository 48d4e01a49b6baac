/*
 * Constants and stateless math for the effects: a seeded hash to [0, 1), smoothstep easing, sphere
 * and random-direction sampling, ribbon side vectors, jittered lightning points, ballistic drift
 * and an input bounds check. Every vector result is newly allocated, so equal seeds give equal
 * output on every frame.
 */
package com.selbetra.flavorxiv.client;

import org.joml.Vector3f;

public final class NightseekerVfxMath {
    public static final int MAX_EFFECTS = 64;
    public static final int MAX_TRAILS = 64;
    public static final int TRAIL_TICKS = 12;
    public static final int IMPACT_TICKS = 28;
    public static final int CAST_TICKS = 6;
    public static final int SPHERE_SLICES = 24;
    public static final int SPHERE_STACKS = 12;
    public static final int CRYSTAL_SIDES = 6;

    private NightseekerVfxMath() {
    }

    // SplitMix64-style hash of (seed, salt) mapped to [0, 1).
    public static float unit(long seed, int salt) {
        // Adding salt + 1 means salt 0 still mixes in the increment. The top 24 bits times 2^-24
        // give a float in [0, 1) in steps of 1/16777216.
        long value = seed + (salt + 1L) * 0x9E3779B97F4A7C15L;
        value = (value ^ value >>> 30) * 0xBF58476D1CE4E5B9L;
        value = (value ^ value >>> 27) * 0x94D049BB133111EBL;
        value ^= value >>> 31;
        return (value >>> 40) * 0x1.0p-24F;
    }

    public static float smooth(float value) {
        // Clamps to [0, 1], then applies 3t² − 2t³. For example, 0.25 gives 0.15625 and 0.5 gives
        // 0.5.
        float t = Math.clamp(value, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    public static float fade(float age, float life) {
        // Returns 1 at age 0, eases to 0 at age ≥ life, and expects a positive life.
        return 1.0F - smooth(age / life);
    }

    /**
     * v = 0 is the +y pole and v = 1 is the −y pole. The sine and cosine terms make the result
     * unit length.
     */
    public static Vector3f sphere(float u, float v) {
        double longitude = u * Math.PI * 2.0D;
        double latitude = v * Math.PI;
        return new Vector3f(
                (float) (Math.sin(latitude) * Math.cos(longitude)),
                (float) Math.cos(latitude),
                (float) (Math.sin(latitude) * Math.sin(longitude))
        );
    }

    /**
     * Picking y uniformly in [−1, 1) along with a uniform longitude spreads directions evenly over
     * the sphere. Salts 2·index and 2·index+1 give each index its own pair of draws.
     */
    public static Vector3f direction(long seed, int index) {
        double longitude = unit(seed, index * 2) * Math.PI * 2.0D;
        float y = unit(seed, index * 2 + 1) * 2.0F - 1.0F;
        float ring = (float) Math.sqrt(Math.max(0.0F, 1.0F - y * y));
        return new Vector3f((float) Math.cos(longitude) * ring, y, (float) Math.sin(longitude) * ring);
    }

    public static Vector3f ribbonSide(Vector3f tangent, Vector3f towardCamera) {
        Vector3f axis = new Vector3f(tangent);
        if (axis.lengthSquared() < 1.0E-8F) axis.set(0.0F, 0.0F, 1.0F);
        axis.normalize();
        Vector3f side = axis.cross(towardCamera, new Vector3f());
        // The fallback runs when the tangent is parallel to the camera direction. It crosses with
        // +y, or with +x when the tangent is near vertical, so the result is never zero before
        // normalizing.
        if (side.lengthSquared() < 1.0E-8F) {
            axis.cross(Math.abs(axis.y) < 0.9F ? new Vector3f(0.0F, 1.0F, 0.0F) : new Vector3f(1.0F, 0.0F, 0.0F), side);
        }
        return side.normalize();
    }

    public static Vector3f boltPoint(Vector3f target, float fraction, long seed, int frame, int vertex) {
        if (target.lengthSquared() < 1.0E-8F) return new Vector3f();
        // pin is 0 at both ends and ramps up over the first and last 8% of fraction, keeping the
        // endpoints fixed; for example, fraction 0.04 gives pin 0.5. Mixing frame into the seed
        // changes the jitter each frame, with offsets up to ±0.32 sideways and ±0.15 up.
        float pin = smooth(fraction / 0.08F) * smooth((1.0F - fraction) / 0.08F);
        Vector3f side = ribbonSide(target, new Vector3f(0.0F, 1.0F, 0.0F));
        Vector3f up = new Vector3f(target).normalize().cross(side).normalize();
        long jitterSeed = seed ^ (long) frame * 7146057691288625177L;
        float horizontal = (unit(jitterSeed, vertex * 2) - 0.5F) * 0.64F * pin;
        float vertical = (unit(jitterSeed, vertex * 2 + 1) - 0.5F) * 0.30F * pin;
        return new Vector3f(target).mul(fraction).fma(horizontal, side).fma(vertical, up);
    }

    public static Vector3f drift(Vector3f velocity, float ticks, float gravity) {
        // Converts at 20 ticks per second and treats negative ticks as 0. For example, 10 ticks is
        // 0.5 s, which drops y by 0.125·gravity.
        float seconds = Math.max(0.0F, ticks) / 20.0F;
        return new Vector3f(velocity).mul(seconds).add(0.0F, -0.5F * gravity * seconds * seconds, 0.0F);
    }

    public static boolean valid(int element, int type, double x, double y, double z) {
        return element >= 0 && element <= 2 && type >= 0 && type <= 1
                && Double.isFinite(x) && Double.isFinite(y) && Double.isFinite(z)
                && Math.abs(x) <= 31_000_000.0D && Math.abs(y) <= 31_000_000.0D && Math.abs(z) <= 31_000_000.0D;
    }
}
