// Stand-in for Minecraft 1.21.1 MultiBufferSource, not served by a reachable registry.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.*;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        private final Set<RenderType> started = new LinkedHashSet<>();

        /**
         * Vertices are dropped, so endBatch only runs each type's setup and clear; Minecraft
         * buffers vertices and draws them there.
         */
        @Override public VertexConsumer getBuffer(RenderType renderType) { started.add(renderType); return new Discarding(); }

        public void endBatch(RenderType renderType) {
            if (started.remove(renderType)) {
                renderType.setupRenderState();
                renderType.clearRenderState();
            }
        }

        public void endBatch() { for (RenderType type : Set.copyOf(started)) endBatch(type); }
    }

    class Discarding implements VertexConsumer {
        public VertexConsumer addVertex(float x, float y, float z) { return this; }
        public VertexConsumer setColor(int red, int green, int blue, int alpha) { return this; }
        public VertexConsumer setUv(float u, float v) { return this; }
        public VertexConsumer setUv1(int u, int v) { return this; }
        public VertexConsumer setUv2(int u, int v) { return this; }
        public VertexConsumer setNormal(float x, float y, float z) { return this; }
    }
}
