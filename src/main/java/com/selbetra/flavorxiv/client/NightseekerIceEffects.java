/*
 * Builds the ice-element visuals: a javelin body for a live projectile, a short cast flash, an
 * impact burst and sparse trail sprites. The javelin and impact shards are tube meshes generated
 * vertex by vertex from a (u, v) grid, with shape kind, seed and alpha packed into vertex color
 * and UV. Everything else is a camera-facing billboard. Each public method draws at the pose
 * stack's current origin and pushes and pops any pose it changes. Ages are fractional ticks, and
 * each part stops at its own cutoff.
 */
package com.selbetra.flavorxiv.client;

import com.selbetra.flavorxiv.entity.NightseekerSpellProjectileEntity;
import com.selbetra.flavorxiv.network.NightseekerVfxPayload;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class NightseekerIceEffects {
    private NightseekerIceEffects() {}

    public static void projectile(NightseekerSpellProjectileEntity entity, float partial,
            PoseStack stack, MultiBufferSource buffers) {
        Vec3 velocity = entity.getDeltaMovement();
        // Near-zero velocity falls back to +Z, so normalize never divides by zero and a resting
        // javelin still has an orientation.
        Vector3f direction = velocity.lengthSqr() > 1.0E-8
                ? velocity.normalize().toVector3f() : new Vector3f(0F, 0F, 1F);
        float seed = NightseekerVfxMath.unit(entity.getId(), 0);
        // A fade-in over the entity's first two ticks that scales every layer's alpha.
        float birth = NightseekerVfxMath.smooth((entity.tickCount + partial) / 2F);
        stack.pushPose();
        // Meshes are built along +Z, so this turns that axis onto the flight direction.
        stack.mulPose(new Quaternionf().rotationTo(new Vector3f(0F, 0F, 1F), direction));
        // Drawn in this order: tapered shaft (kind 2), outer ellipsoid (kind 0), then inner
        // ellipsoid (kind 1) into the glow type.
        mesh(stack, buffers.getBuffer(NightseekerRenderTypes.ICE_JAVELIN), 2, seed, birth);
        mesh(stack, buffers.getBuffer(NightseekerRenderTypes.ICE_JAVELIN), 0, seed, birth);
        mesh(stack, buffers.getBuffer(NightseekerRenderTypes.ICE_JAVELIN_GLOW), 1, seed, birth);
        stack.popPose();
        // Drawn after popPose, so the halo keeps the camera rotation and does not take on the
        // javelin's orientation.
        NightseekerVfxGeometry.billboard(stack, buffers.getBuffer(NightseekerRenderTypes.GLOW),
                Minecraft.getInstance().gameRenderer.getMainCamera().rotation(), 0.25F, 0.25F, 0F,
                NightseekerVfxGeometry.GLOW, 1, 0F, seed, 0.24F * birth);
    }

    public static void mesh(PoseStack stack, VertexConsumer buffer, int kind, float seed, float alpha) {
        // The shaft uses 12 rings and the ellipsoids 20, each with 32 slices.
        mesh(stack, buffer, kind, seed, alpha, kind == 2 ? 12 : 20, 32);
    }

    /**
     * Emits one quad per grid cell, four vertices each; kind 0 with a 20 by 32 grid gives 640
     * quads and 2560 vertices.
     */
    private static void mesh(PoseStack stack, VertexConsumer buffer, int kind,
            float seed, float alpha, int rings, int slices) {
        for (int row = 0; row < rings; row++) {
            float v0 = (float) row / rings, v1 = (float) (row + 1) / rings;
            for (int column = 0; column < slices; column++) {
                float u0 = (float) column / slices, u1 = (float) (column + 1) / slices;
                vertex(stack, buffer, kind, u0, v0, seed, alpha);
                vertex(stack, buffer, kind, u1, v0, seed, alpha);
                vertex(stack, buffer, kind, u1, v1, seed, alpha);
                vertex(stack, buffer, kind, u0, v1, seed, alpha);
            }
        }
    }

    private static void vertex(PoseStack stack, VertexConsumer buffer, int kind,
            float u, float v, float seed, float alpha) {
        // u wraps once around the axis and v runs along it.
        float angle = u * (float) Math.PI * 2F;
        float x = (float) Math.cos(angle);
        float y = (float) Math.sin(angle);
        Vector3f position;
        Vector3f normal;
        if (kind == 2) {
            // Shaft radius narrows from 0.15 at v = 0 to 0.05 at v = 1, while z runs from -2.5 to
            // 0.1.
            float radius = 0.15F - 0.1F * v;
            position = new Vector3f(x * radius, y * radius, -1.2F + (v - 0.5F) * 2.6F);
            // 0.03846154 is 0.1 / 2.6, the radius drop over the shaft length, which tilts the
            // normal to follow the taper.
            normal = new Vector3f(x, y, 0.03846154F).normalize();
        } else {
            float radius = kind == 0 ? 0.2F : 0.1F;
            float halfLength = kind == 0 ? 1F : 0.6F;
            float center = kind == 0 ? -0.77F : -0.366978F;
            // Ellipsoid of revolution with radius following sin(v·π), so both ends close to a
            // point; kind 0 spans z from -1.77 to 0.23, kind 1 about -0.967 to 0.233.
            float sine = (float) Math.sin(v * Math.PI), cosine = (float) Math.cos(v * Math.PI);
            position = new Vector3f(x * radius * sine, y * radius * sine, center - cosine * halfLength);
            // Gradient of the ellipsoid equation, which gives correct normals when radius and half
            // length differ.
            normal = new Vector3f(x * sine / radius, y * sine / radius, -cosine / halfLength).normalize();
        }
        // Red carries the seed and U is offset by kind * 2, so kind k occupies U from 2k to 2k +
        // 1.
        buffer.addVertex(stack.last(), position.x, position.y, position.z)
                .setColor(seed, 0F, 0F, alpha).setUv(kind * 2 + u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(LightTexture.FULL_BRIGHT)
                .setNormal(stack.last(), normal.x, normal.y, normal.z);
    }

    public static void cast(NightseekerVfxPayload data, float age, Quaternionf camera,
            PoseStack stack, MultiBufferSource buffers) {
        // The 10-tick cutoff matches effectLifetime for an ice cast.
        if (age > 10F) return;
        float seed = NightseekerVfxMath.unit(data.seed(), 0);
        float size = 0.12F + 0.28F * NightseekerVfxMath.smooth(age / 8F);
        NightseekerVfxGeometry.billboard(stack, buffers.getBuffer(NightseekerRenderTypes.GLOW),
                camera, size, size, seed * 6F, NightseekerVfxGeometry.RING, 1, age / 10F, seed, 0.5F * NightseekerVfxMath.fade(age, 10F));
        NightseekerVfxGeometry.billboard(stack, buffers.getBuffer(NightseekerRenderTypes.GLOW),
                camera, 0.24F, 0.24F, 0F, NightseekerVfxGeometry.GLOW, 1, age / 10F, seed, 0.7F * NightseekerVfxMath.fade(age, 5F));
    }

    public static void impact(NightseekerVfxPayload data, float age, Quaternionf camera,
            PoseStack stack, MultiBufferSource buffers) {
        // A single seed drives every random draw; offsets 20, 40, 60, 80 and 90 put shard
        // direction, speed, size and the mist values on separate indices.
        long seed = data.seed(); float random = NightseekerVfxMath.unit(seed, 0);
        // The flash ring and glow last only the first 6 ticks.
        if (age < 6F) {
            float size = 0.15F + 0.85F * NightseekerVfxMath.smooth(age / 5F);
            NightseekerVfxGeometry.billboard(stack, buffers.getBuffer(NightseekerRenderTypes.GLOW),
                    camera, size, size, random * 6F, NightseekerVfxGeometry.RING, 1, age / 6F, random, 0.65F * NightseekerVfxMath.fade(age, 6F));
            NightseekerVfxGeometry.billboard(stack, buffers.getBuffer(NightseekerRenderTypes.GLOW),
                    camera, 0.7F, 0.7F, 0F, NightseekerVfxGeometry.GLOW, 1, age / 6F, random, 0.7F * NightseekerVfxMath.fade(age, 4F));
        }
        // Twelve shards for 20 ticks. Each is a kind-1 ellipsoid on a 6 by 8 grid (48 quads),
        // pointed along its own velocity and squashed to 0.8 along Z.
        if (age < 20F) for (int index = 0; index < 12; index++) {
            // Speed is 1.5 plus 2.2 times a seeded unit value; drift turns velocity and age into
            // the offset.
            Vector3f velocity = NightseekerVfxMath.direction(seed, index + 20)
                    .mul(1.5F + 2.2F * NightseekerVfxMath.unit(seed, index + 40));
            Vector3f position = NightseekerVfxMath.drift(velocity, age, 2F);
            stack.pushPose(); stack.translate(position.x, position.y, position.z);
            stack.mulPose(new Quaternionf().rotationTo(new Vector3f(0F, 0F, 1F),
                    new Vector3f(velocity).normalize()));
            // The same 20-tick fade scales both shard size and alpha.
            float size = (0.1F + 0.12F * NightseekerVfxMath.unit(seed, index + 60))
                    * NightseekerVfxMath.fade(age, 20F); stack.scale(size, size, size * 0.8F);
            mesh(stack, buffers.getBuffer(NightseekerRenderTypes.ICE_JAVELIN_GLOW), 1,
                    NightseekerVfxMath.unit(seed, index), NightseekerVfxMath.fade(age, 20F), 6, 8);
            stack.popPose();
        }
        // Five mist puffs for 24 ticks, matching effectLifetime for an ice impact. Each moves
        // 0.025 per tick along a seeded direction, rises 0.012 per tick and grows 0.02 per tick,
        // so at age 10 it is 0.25 out, 0.12 up and 0.3 wide.
        if (age < 24F) for (int index = 0; index < 5; index++) {
            Vector3f position = NightseekerVfxMath.direction(seed, index + 80).mul(age * 0.025F);
            stack.pushPose(); stack.translate(position.x, position.y + age * 0.012F, position.z);
            float size = 0.1F + age * 0.02F;
            NightseekerVfxGeometry.billboard(stack, buffers.getBuffer(NightseekerRenderTypes.MIST),
                    camera, size, size, NightseekerVfxMath.unit(seed, index + 90) * 6F, NightseekerVfxGeometry.PUFF, 1,
                    age / 24F, random, 0.18F * NightseekerVfxMath.smooth(age / 3F) * NightseekerVfxMath.fade(age, 24F));
            stack.popPose();
        }
    }

    public static void trail(List<NightseekerStylizedEffects.Sample> points, double now, Vec3 origin,
            long seed, Quaternionf camera, PoseStack stack, MultiBufferSource buffers) {
        for (NightseekerStylizedEffects.Sample point : points) {
            float age = (float) (now - point.tick());
            // Only even ticks aged 1 to 7 draw, so at most four sprites appear; the live head
            // sample has age below 1 and is skipped.
            if (age < 1F || age > 7F || ((long) point.tick() & 1L) != 0) continue;
            Vec3 offset = point.position().subtract(origin); stack.pushPose(); stack.translate(offset.x, offset.y, offset.z);
            // Age 4 gives size 0.078.
            float size = 0.05F + age * 0.007F;
            NightseekerVfxGeometry.billboard(stack, buffers.getBuffer(NightseekerRenderTypes.GLOW),
                    camera, size, size, NightseekerVfxMath.unit(seed, (int) point.tick()) * 6F,
                    NightseekerVfxGeometry.GLOW, 1, age / 7F, NightseekerVfxMath.unit(seed, 0), 0.28F * NightseekerVfxMath.fade(age, 7F));
            stack.popPose();
        }
    }
}
