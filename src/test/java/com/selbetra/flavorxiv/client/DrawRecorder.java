package com.selbetra.flavorxiv.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

/** Takes the place of the client's buffer source until closed and counts the vertices drawn into each render type. */
public final class DrawRecorder extends MultiBufferSource.BufferSource implements AutoCloseable {
	public final Map<RenderType, Integer> vertices = new HashMap<>();
	private final MultiBufferSource.BufferSource replaced = Minecraft.getInstance().renderBuffers().bufferSource;

	public static DrawRecorder install() {
		DrawRecorder recorder = new DrawRecorder();
		Minecraft.getInstance().renderBuffers().bufferSource = recorder;
		return recorder;
	}

	@Override
	public VertexConsumer getBuffer(RenderType type) {
		super.getBuffer(type);
		return new MultiBufferSource.Discarding() {
			@Override
			public VertexConsumer addVertex(float x, float y, float z) {
				vertices.merge(type, 1, Integer::sum);
				return this;
			}
		};
	}

	/** Vertices drawn into the render types whose description holds the given text. */
	public int drawn(String text) {
		return vertices.entrySet().stream().filter(entry -> entry.getKey().toString().contains(text)).mapToInt(Map.Entry::getValue).sum();
	}

	@Override
	public void close() {
		Minecraft.getInstance().renderBuffers().bufferSource = replaced;
	}
}
