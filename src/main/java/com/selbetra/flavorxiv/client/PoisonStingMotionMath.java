/*
 * Stateless rotation and scalar helpers for a client-side attack animation, plus one small
 * stateful angle tracker. attackWeight and transition turn elapsed time into fade weights, which
 * blendRotation, headRotation and interpolate use as slerp factors. tangent supplies the outgoing
 * and incoming handles that interpolate needs, and logarithm and exponential move relative
 * rotations to and from a vector form so those handles can be averaged. modelAngles converts a
 * quaternion back into the Z-Y-X angles that model parts store. The public methods build new JOML
 * objects and do not modify the quaternions or vectors passed to them.
 */
package com.selbetra.flavorxiv.client;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class PoisonStingMotionMath {
    private PoisonStingMotionMath() {}

    /**
     * The ramp-in for phase 2 is a quintic transition over 4 time units, and for other phases a
     * linear ramp over 2 units that is then smoothstepped. The exit fades over the last 5 or 4
     * units of duration, and the smaller weight wins. Example for phase 1 with elapsed 1 and
     * duration 10: the ramp is 0.5, the smoothstep gives 0.5, and the exit is transition(9/4)=1,
     * so the result is 0.5. Once elapsed passes duration, remaining is negative and the weight is
     * 0.
     */
    public static float attackWeight(final int phase, final float elapsed, final float duration) {
        float weight = phase == 2 ? transition(elapsed / 4.0F) : Math.clamp(elapsed / 2.0F, 0.0F, 1.0F);
        if (phase != 2) {
            // Smoothstep (3w²−2w³) is applied only to the linear ramp, because phase 2 is already
            // eased by transition.
            weight = weight * weight * (3.0F - 2.0F * weight);
        }
        final float remaining = duration - elapsed;
        final float exit = transition(remaining / (phase == 2 ? 5.0F : 4.0F));
        return Math.min(weight, exit);
    }

    /**
     * In third person the rotation is rebuilt from its Z-Y-X Euler angles, the same order
     * PoisonStingPlayerRenderer uses when it turns arm angles into a quaternion.
     */
    public static Quaternionf displayedRotation(final Quaternionf source, final boolean thirdPerson) {
        if (!thirdPerson) {
            return new Quaternionf(source);
        }
        final Vector3f angles = source.getEulerAnglesZYX(new Vector3f());
        return new Quaternionf().rotationZYX(angles.z, angles.y, angles.x);
    }

    public static Quaternionf blendRotation(
            final Quaternionf base,
            final Quaternionf target,
            final float weight
    ) {
        // Clamping stops weights outside 0..1 from extrapolating past either rotation, and
        // normalize removes float drift.
        return new Quaternionf(base).slerp(target, Math.clamp(weight, 0.0F, 1.0F)).normalize();
    }

    public static Vector3f attachedPosition(final Quaternionf bodyRotation, final Vector3f attachmentOffset) {
        // The offset is rotated about a point 12 units up rather than the origin, so an offset of
        // (0,12,0) stays put under any rotation.
        final Vector3f pivot = new Vector3f(0.0F, 12.0F, 0.0F);
        return bodyRotation.transform(new Vector3f(attachmentOffset).sub(pivot)).add(pivot);
    }

    /**
     * Builds the head rotation in two orders, pitch-then-yaw and yaw-then-pitch. It then uses the
     * rotation that turns one into the other to adjust both the body rotation and the attached
     * position about the eye point. When pitch or the look delta is zero, the two orders agree and
     * the correction is identity.
     */
    public static FirstPersonTransform firstPersonTransform(
            final Quaternionf bodyRotation,
            final Vector3f attachedPosition,
            final float headPitch,
            final float bodyLookDeltaRadians,
            final float eyeHeight
    ) {
        final Quaternionf currentHead = new Quaternionf()
                .rotationX(-headPitch)
                .rotateY(bodyLookDeltaRadians);
        final Quaternionf firstPersonHead = new Quaternionf()
                .rotationY(bodyLookDeltaRadians)
                .rotateX(-headPitch);
        // invert() changes currentHead in place, which is safe only because it is a local that is
        // not reused.
        final Quaternionf correction = currentHead.invert().mul(firstPersonHead).normalize();
        final Vector3f eyePivot = new Vector3f(0.0F, eyeHeight, 0.0F);
        final Vector3f position = correction.transform(new Vector3f(attachedPosition).sub(eyePivot))
                .add(eyePivot);
        return new FirstPersonTransform(new Quaternionf(correction).mul(bodyRotation).normalize(), position);
    }

    public record FirstPersonTransform(Quaternionf rotation, Vector3f translation) {
    }

    /**
     * Keeps a continuous, unwrapped angle: each update adds the shortest signed step toward the
     * target instead of jumping across ±π. Example: from 3.1 with a target of −3.1, the delta is
     * about +0.083, giving about 3.183 rather than −3.1. After reset, the next update starts from
     * the wrapped target.
     */
    public static final class AngleTracker {
        private boolean initialized;
        private float radians;

        public float update(final float target) {
            if (!this.initialized) {
                // atan2(sin, cos) wraps the first target into −π..π.
                this.radians = (float) Math.atan2(Math.sin(target), Math.cos(target));
                this.initialized = true;
                return this.radians;
            }

            final double delta = Math.atan2(
                    Math.sin((double) target - this.radians),
                    Math.cos((double) target - this.radians)
            );
            this.radians += (float) delta;
            return this.radians;
        }

        public void reset() {
            this.initialized = false;
        }
    }

    /**
     * Computes the squad inner control point for current. It takes the logarithms of the rotations
     * from current to its neighbours, averages them scaled by −1/4, exponentiates the result and
     * applies it on top of current.
     */
    public static Quaternionf tangent(
            final Quaternionf previous,
            final Quaternionf current,
            final Quaternionf next
    ) {
        final Quaternionf inverse = new Quaternionf(current).invert();
        final Vector3f before = logarithm(new Quaternionf(inverse).mul(previous));
        final Vector3f after = logarithm(new Quaternionf(inverse).mul(next));
        return new Quaternionf(current).mul(exponential(before.add(after).mul(-0.25F))).normalize();
    }

    /**
     * Squad blend: it slerps the keys and the handles, then mixes them by 2α(1−α). That mix factor
     * is 0 at α=0 and α=1, so the result passes exactly through current and next, and it reaches
     * its maximum of 0.5 at α=0.5.
     */
    public static Quaternionf interpolate(
            final Quaternionf current,
            final Quaternionf next,
            final Quaternionf outgoing,
            final Quaternionf incoming,
            final float alpha
    ) {
        final Quaternionf base = new Quaternionf(current).slerp(next, alpha);
        final Quaternionf handle = new Quaternionf(outgoing).slerp(incoming, alpha);
        return base.slerp(handle, 2.0F * alpha * (1.0F - alpha)).normalize();
    }

    /**
     * Cubic Hermite step from current to next, with slopes taken from the neighbours and measured
     * relative to span. Negative slopes are clamped to 0, and slope pairs longer than 3 are scaled
     * back to length 3, which keeps the curve from overshooting. Example with keys 0,1,2,3 at
     * α=0.5: both slopes are 1, so the result is 1.5.
     */
    public static float interpolateTurn(
            final float previous,
            final float current,
            final float next,
            final float following,
            final float alpha
    ) {
        final float span = next - current;
        // Nearly equal keys return current directly, which also avoids dividing by a span near
        // zero.
        if (Math.abs(span) < 1.0e-7F) {
            return current;
        }
        final float outgoing = Math.max(0.0F, (next - previous) * 0.5F / span);
        final float incoming = Math.max(0.0F, (following - current) * 0.5F / span);
        final float handles = outgoing * outgoing + incoming * incoming;
        final float stiffness = handles > 9.0F ? 3.0F / (float) Math.sqrt(handles) : 1.0F;
        final float outgoingScale = outgoing * stiffness;
        final float incomingScale = incoming * stiffness;
        final float alpha2 = alpha * alpha;
        final float alpha3 = alpha2 * alpha;
        return (2.0F * alpha3 - 3.0F * alpha2 + 1.0F) * current
                + (alpha3 - 2.0F * alpha2 + alpha) * outgoingScale * span
                + (-2.0F * alpha3 + 3.0F * alpha2) * next
                + (alpha3 - alpha2) * incomingScale * span;
    }

    /**
     * Pre-multiplying by a yaw of −modelYawRadians removes the model's yaw in the outer frame, so
     * the look keeps its direction as the model turns.
     */
    public static Quaternionf keepLookDirection(final Quaternionf look, final float modelYawRadians) {
        return new Quaternionf().rotationY(-modelYawRadians).mul(look);
    }

    public static Quaternionf headRotation(
            final Quaternionf look,
            final Quaternionf displayedBody,
            final float modelYawRadians,
            final float followStrength,
            final boolean firstPerson
    ) {
        final Quaternionf lockedLook = keepLookDirection(look, modelYawRadians);
        if (firstPerson) {
            return lockedLook;
        }
        // The unlocked target sits 65% of the way from the look toward the displayed body, and
        // followStrength, clamped to 0..1, chooses how far to move from the locked look toward it.
        final Quaternionf main = new Quaternionf(look).slerp(displayedBody, 0.65F);
        return lockedLook.slerp(main, Math.clamp(followStrength, 0.0F, 1.0F)).normalize();
    }

    /**
     * Extracts Z-Y-X Euler angles, returned as (x, y, z). The terms are scaled by the squared
     * length, so a quaternion that is not normalised still gives correct angles. When the Y sine
     * is within 1e-10 of ±1, Y is set to ±π/2, Z to 0, and the remaining turn goes into X.
     */
    public static Vector3f modelAngles(final Quaternionf rotation) {
        final double x = rotation.x;
        final double y = rotation.y;
        final double z = rotation.z;
        final double w = rotation.w;
        final double length = x * x + y * y + z * z + w * w;
        final double singularity = Math.clamp(2.0 * (w * y - z * x) / length, -1.0, 1.0);
        if (Math.abs(singularity) > 0.9999999999) {
            return new Vector3f(
                    (float) Math.atan2(2.0 * (w * x - y * z), length - 2.0 * (x * x + z * z)),
                    (float) Math.copySign(Math.PI / 2.0, singularity),
                    0.0F
            );
        }
        return new Vector3f(
                (float) Math.atan2(2.0 * (w * x + y * z), length - 2.0 * (x * x + y * y)),
                (float) Math.asin(singularity),
                (float) Math.atan2(2.0 * (w * z + x * y), length - 2.0 * (y * y + z * z))
        );
    }

    /**
     * Quintic smootherstep, 6t⁵−15t⁴+10t³ on the clamped input: it is flat in first and second
     * derivative at 0 and 1, and 0.5 maps to 0.5.
     */
    public static float transition(final float value) {
        final float clamped = Math.clamp(value, 0.0F, 1.0F);
        return clamped * clamped * clamped * (clamped * (6.0F * clamped - 15.0F) + 10.0F);
    }

    private static Vector3f logarithm(final Quaternionf rotation) {
        // normalize and the sign flip change the argument in place, which is why tangent passes
        // only fresh copies. Forcing w ≥ 0 selects the shorter of the two equivalent arcs.
        rotation.normalize();
        if (rotation.w < 0.0F) {
            rotation.set(-rotation.x, -rotation.y, -rotation.z, -rotation.w);
        }
        final Vector3f vector = new Vector3f(rotation.x, rotation.y, rotation.z);
        final float sine = vector.length();
        // For a near-zero angle the vector part already approximates axis × angle, which avoids
        // dividing by a tiny sine.
        if (sine < 1.0e-6F) {
            return vector;
        }
        final float angle = (float) Math.atan2(sine, rotation.w);
        return vector.mul(angle / sine);
    }

    private static Quaternionf exponential(final Vector3f vector) {
        final float angle = vector.length();
        // sin(a)/a tends to 1 as a tends to 0, so 1 is used near zero to avoid dividing by zero.
        final float scale = angle < 1.0e-6F ? 1.0F : (float) Math.sin(angle) / angle;
        return new Quaternionf(vector.x * scale, vector.y * scale, vector.z * scale, (float) Math.cos(angle))
                .normalize();
    }
}
