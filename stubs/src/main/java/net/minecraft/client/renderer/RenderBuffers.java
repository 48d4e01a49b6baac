// Stand-in for Minecraft 1.21.1 RenderBuffers: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.client.renderer;

public class RenderBuffers {
    // Not final, so a test can put a recording buffer source in place of the drawing one.
    public MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }
}
