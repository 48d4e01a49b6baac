/*
 * Builds the vertex quads for the visual effects and writes them into a VertexConsumer: a rippling
 * sphere, a six-sided double pyramid, a tapering tube, camera-facing quads and flat ribbon strips.
 * Every builder passes each corner through vertex. It places the corner under the current pose,
 * clamps the colour values and offsets the texture coordinate into a cell picked by shape and
 * kind. Corners are always written in groups of four, so the consumer is fed quads, and the
 * crystal repeats a corner to make each triangle a flat quad.
 */
package com.selbetra.flavorxiv.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class NightseekerVfxGeometry {
    /**
     * Shape codes, used as the U cell: U becomes shape*2 + u with u in [0, 1], so for example TUBE
     * (8) covers U 16 to 17.
     */
    public static final int ORB = 0;
    public static final int SHARD = 1;
    public static final int GLOW = 2;
    public static final int RING = 3;
    public static final int BURST = 4;
    public static final int PUFF = 5;
    public static final int TAIL = 6;
    public static final int ARC = 7;
    public static final int TUBE = 8;

    private NightseekerVfxGeometry() {
    }

    /**
     * Writes one quad per stack and slice cell, which is 12 × 24 = 288 quads. u runs around the
     * longitude and v runs from the +y pole to the −y pole, with corners in the order (u0,v0),
     * (u1,v0), (u1,v1), (u0,v1).
     */
    public static void orb(PoseStack pose, VertexConsumer consumer, float radius, float time, float age, float seed, float alpha) {
        for (int j = 0; j < NightseekerVfxMath.SPHERE_STACKS; j++) {
            float v0 = j / (float) NightseekerVfxMath.SPHERE_STACKS;
            float v1 = (j + 1) / (float) NightseekerVfxMath.SPHERE_STACKS;
            for (int i = 0; i < NightseekerVfxMath.SPHERE_SLICES; i++) {
                float u0 = i / (float) NightseekerVfxMath.SPHERE_SLICES;
                float u1 = (i + 1) / (float) NightseekerVfxMath.SPHERE_SLICES;
                sphereVertex(pose, consumer, u0, v0, radius, time, age, seed, alpha);
                sphereVertex(pose, consumer, u1, v0, radius, time, age, seed, alpha);
                sphereVertex(pose, consumer, u1, v1, radius, time, age, seed, alpha);
                sphereVertex(pose, consumer, u0, v1, radius, time, age, seed, alpha);
            }
        }
    }

    private static void sphereVertex(PoseStack pose, VertexConsumer consumer, float u, float v, float radius, float time,
                                     float age, float seed, float alpha) {
        Vector3f normal = NightseekerVfxMath.sphere(u, v);
        // The product of the two sines stays within [−1, 1], so the surface radius stays between
        // 0.925 and 1.075 times radius. Time moves the ripple and seed shifts its phase per orb.
        float boil = 1.0F + 0.075F
                * (float) Math.sin(normal.x * 9.0F + normal.y * 7.0F + time * 0.7F + seed * 20.0F)
                * (float) Math.sin(normal.z * 8.0F - normal.y * 5.0F - time * 0.9F);
        // The unit normal is copied before scaling because JOML's mul changes the vector in place,
        // and the unscaled direction is still needed as the lighting normal. Shape and kind are
        // both 0 here.
        vertex(pose, consumer, new Vector3f(normal).mul(radius * boil), normal, u, v,
                0, 0, age, seed, alpha);
    }

    /**
     * Tiny sizes are skipped because their faces would have a zero-length cross product, and
     * normalizing that in triangle gives no usable normal.
     */
    public static void crystal(PoseStack pose, VertexConsumer consumer, float radius, float length, float seed) {
        if (radius < 1.0E-5F || length < 1.0E-5F) {
            return;
        }
        // The nose sits at +0.65·length and the tail at −0.35·length, so the tips span exactly
        // length. The ring sits at −0.1·length; for length 1 that gives tips at 0.65 and −0.35 and
        // the ring at −0.1.
        Vector3f nose = new Vector3f(0.0F, 0.0F, length * 0.65F);
        Vector3f tail = new Vector3f(0.0F, 0.0F, -length * 0.35F);
        for (int i = 0; i < NightseekerVfxMath.CRYSTAL_SIDES; i++) {
            double a = Math.PI * 2.0D * i / NightseekerVfxMath.CRYSTAL_SIDES;
            double b = Math.PI * 2.0D * (i + 1) / NightseekerVfxMath.CRYSTAL_SIDES;
            Vector3f p = new Vector3f((float) Math.cos(a) * radius, (float) Math.sin(a) * radius, -length * 0.1F);
            Vector3f q = new Vector3f((float) Math.cos(b) * radius, (float) Math.sin(b) * radius, -length * 0.1F);
            triangle(pose, consumer, nose, p, q, seed);
            // q and p are swapped for the tail so its faces wind the other way and their normals
            // face away from the nose faces.
            triangle(pose, consumer, tail, q, p, seed);
        }
    }

    /**
     * Takes a flat normal from (b−a)×(c−a), then writes c twice to fill the fourth slot of a quad.
     * Each corner uses shape SHARD and kind 1, so the UV triangle lies in U 2–3, V 2–3, with age 0
     * and full alpha.
     */
    private static void triangle(PoseStack pose, VertexConsumer consumer, Vector3f a, Vector3f b, Vector3f c, float seed) {
        Vector3f normal = new Vector3f(b).sub(a).cross(new Vector3f(c).sub(a)).normalize();
        vertex(pose, consumer, a, normal, 0.5F, 0.0F, SHARD, 1, 0.0F, seed, 1.0F);
        vertex(pose, consumer, b, normal, 0.0F, 1.0F, SHARD, 1, 0.0F, seed, 1.0F);
        vertex(pose, consumer, c, normal, 1.0F, 1.0F, SHARD, 1, 0.0F, seed, 1.0F);
        vertex(pose, consumer, c, normal, 1.0F, 1.0F, SHARD, 1, 0.0F, seed, 1.0F);
    }

    /**
     * Writes 4 rings × 12 segments = 48 quads. t runs from the open base (0) to the tip (1).
     */
    public static void cone(PoseStack pose, VertexConsumer consumer, int kind, float length, float width, float seed) {
        for (int j = 0; j < 4; j++) {
            float t0 = j / 4.0F;
            float t1 = (j + 1) / 4.0F;
            for (int i = 0; i < 12; i++) {
                float u0 = i / 12.0F;
                float u1 = (i + 1) / 12.0F;
                coneVertex(pose, consumer, u0, t0, kind, length, width, seed);
                coneVertex(pose, consumer, u0, t1, kind, length, width, seed);
                coneVertex(pose, consumer, u1, t1, kind, length, width, seed);
                coneVertex(pose, consumer, u1, t0, kind, length, width, seed);
            }
        }
    }

    private static void coneVertex(PoseStack pose, VertexConsumer consumer, float u, float t, int kind,
                                   float length, float width, float seed) {
        double angle = Math.PI * 2.0D * u;
        // The radius narrows as (1−t)^0.7 to zero at the tip. For example, t = 0.5 gives about
        // 0.62·width.
        float radius = width * (float) Math.pow(1.0F - t, 0.7D);
        Vector3f normal = new Vector3f((float) Math.cos(angle), (float) Math.sin(angle), 0.0F);
        // The tube extends along −z by t·length, and its normal is radial, ignoring the taper.
        // Alpha fades from 0.65 at the base to 0 at the tip.
        vertex(pose, consumer, new Vector3f(normal).mul(radius).add(0.0F, 0.0F, -t * length),
                normal, u, t, TUBE, kind, 0.0F, seed, 0.65F * (1.0F - t));
    }

    public static void billboard(PoseStack pose, VertexConsumer consumer, Quaternionf cameraRotation, float width,
                                 float height, float roll, int shape, int kind, float age, float seed, float alpha) {
        // The push/pop pair keeps the camera and roll rotations local, so the caller's pose is
        // unchanged afterwards. width and height are half-extents, so the quad spans
        // −width..width.
        pose.pushPose();
        pose.mulPose(cameraRotation);
        pose.mulPose(new Quaternionf().rotationZ(roll));
        Vector3f normal = new Vector3f(0.0F, 0.0F, 1.0F);
        vertex(pose, consumer, new Vector3f(-width, -height, 0.0F), normal, 0.0F, 0.0F, shape, kind, age, seed, alpha);
        vertex(pose, consumer, new Vector3f(width, -height, 0.0F), normal, 1.0F, 0.0F, shape, kind, age, seed, alpha);
        vertex(pose, consumer, new Vector3f(width, height, 0.0F), normal, 1.0F, 1.0F, shape, kind, age, seed, alpha);
        vertex(pose, consumer, new Vector3f(-width, height, 0.0F), normal, 0.0F, 1.0F, shape, kind, age, seed, alpha);
        pose.popPose();
    }

    public static void ribbon(PoseStack pose, VertexConsumer consumer, Vector3f from, Vector3f to, Vector3f side,
                              float fromWidth, float toWidth, float fromAlong, float toAlong,
                              int shape, int kind, float age, float seed, float alpha) {
        // Endpoints closer than 1e-4 are skipped because the direction, and so the cross-product
        // normal, would be undefined.
        if (from.distanceSquared(to) < 1.0E-8F) return;
        Vector3f normal = new Vector3f(to).sub(from).cross(side).normalize();
        // Each end is widened along side by its own width, so a unit side makes the widths
        // half-widths. v runs from fromAlong to toAlong, letting callers slide the texture along a
        // trail.
        vertex(pose, consumer, new Vector3f(from).fma(-fromWidth, side), normal, 0.0F, fromAlong, shape, kind, age, seed, alpha);
        vertex(pose, consumer, new Vector3f(from).fma(fromWidth, side), normal, 1.0F, fromAlong, shape, kind, age, seed, alpha);
        vertex(pose, consumer, new Vector3f(to).fma(toWidth, side), normal, 1.0F, toAlong, shape, kind, age, seed, alpha);
        vertex(pose, consumer, new Vector3f(to).fma(-toWidth, side), normal, 0.0F, toAlong, shape, kind, age, seed, alpha);
    }

    // Age and seed travel in the colour channels; shape and kind pick a 2x2 UV cell.
    private static void vertex(PoseStack pose, VertexConsumer consumer, Vector3f position, Vector3f normal,
                               float u, float v, int shape, int kind, float age, float seed, float alpha) {
        // Blue is fixed at 1 and light at full bright, so world lighting does not dim the effects.
        // The normal is transformed by the same pose entry as the position.
        consumer.addVertex(pose.last(), position.x, position.y, position.z)
                .setColor(Math.clamp(age, 0.0F, 1.0F), Math.clamp(seed, 0.0F, 1.0F), 1.0F, Math.clamp(alpha, 0.0F, 1.0F))
                .setUv(shape * 2.0F + u, kind * 2.0F + v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(LightTexture.FULL_BRIGHT)
                .setNormal(pose.last(), normal.x, normal.y, normal.z);
    }
}
