/*
 * Wraps a vertex consumer so geometry code can emit plain vertices while the stylized shaders
 * receive per-draw data. Color comes from this object rather than the caller, and setUv writes
 * color, packed UV, age, seed, energy and shape together. Call setColor before setUv for each
 * vertex, because setUv applies the alpha stored by the most recent setColor.
 */
package com.selbetra.flavorxiv.client;

import com.google.gson.JsonObject;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Vector4f;

public final class NightseekerStylizedVertex implements VertexConsumer {
    private final VertexConsumer delegate;
    private final int pass;
    private final int element;
    private final float age;
    private final float seed;
    private final float energy;
    private final int shape;
    private final Vector4f color;
    private final JsonObject ramp;
    /**
     * Full opacity until the geometry calls setColor.
     */
    private int alpha = 255;

    public NightseekerStylizedVertex(
            VertexConsumer delegate,
            int pass,
            int element,
            float age,
            float seed,
            JsonObject parameters,
            Vector4f color,
            JsonObject ramp) {
        this.delegate = delegate;
        this.pass = pass;
        this.element = element;
        this.age = age;
        this.seed = seed;
        this.energy = NightseekerStylizedData.number(parameters, "emission_energy", 1.0F);
        // Ring pass 3 reads thickness, falling back to ring_width and then 0.15; bolt pass 7 reads
        // jaggedness and open_end; every other pass reads softness and erosion.
        float softness = pass == 3
                ? NightseekerStylizedData.number(
                parameters, "thickness", NightseekerStylizedData.number(parameters, "ring_width", 0.15F))
                : NightseekerStylizedData.number(
                parameters, pass == 7 ? "jaggedness" : "softness", 0.6F);
        this.shape = NightseekerStylizedData.packShape(
                softness,
                NightseekerStylizedData.number(parameters, pass == 7
                        ? "open_end"
                        : "erosion", 0.0F));
        this.color = color;
        this.ramp = ramp;
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        delegate.addVertex(x, y, z);
        return this;
    }

    /**
     * Only the alpha is kept, and it scales the authored alpha in setUv; the RGB values are
     * discarded.
     */
    @Override
    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        this.alpha = alpha;
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        // Reduces u and v into [0, 2): u 3.5 becomes 1.5, which with pass 7 is sent as 15.5.
        float cardU = u - 2.0F * (float) Math.floor(u * 0.5F);
        float cardV = v - 2.0F * (float) Math.floor(v * 0.5F);
        Vector4f authoredColor = ramp == null ? color : NightseekerStylizedData.color(ramp, cardV);
        delegate.setColor(
                authoredColor.x,
                authoredColor.y,
                authoredColor.z,
                authoredColor.w * this.alpha / 255.0F);
        // The pass and element are encoded into the texture coordinates for the shader.
        delegate.setUv(pass * 2 + cardU, element * 2 + cardV);
        // Age and seed, clamped to 0..1, scale to 0..32767; energy is capped at 30 in steps of
        // 1/256, so energy 1 is sent as 256.
        delegate.setUv1(
                Math.round(Math.clamp(age, 0.0F, 1.0F) * 32767.0F),
                Math.round(Math.clamp(seed, 0.0F, 1.0F) * 32767.0F));
        delegate.setUv2(Math.round(Math.clamp(energy, 0.0F, 30.0F) * 256.0F), shape);
        return this;
    }

    /**
     * Ignored, because setUv has already written both UV1 and UV2.
     */
    @Override
    public VertexConsumer setUv1(int u, int v) {
        return this;
    }

    @Override
    public VertexConsumer setUv2(int u, int v) {
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        delegate.setNormal(x, y, z);
        return this;
    }
}
