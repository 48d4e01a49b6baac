// Stand-in for Minecraft 1.21.1 RenderBuffers, not served by a reachable registry.
package net.minecraft.client.renderer;

public class RenderBuffers {
    // Not final: a test may swap in a recording buffer source.
    public MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }
}
