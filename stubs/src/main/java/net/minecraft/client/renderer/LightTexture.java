// Stand-in for Minecraft 1.21.1 LightTexture, not served by a reachable registry.
package net.minecraft.client.renderer;

public class LightTexture {
    public static final int FULL_BRIGHT = pack(15, 15);

    public static int pack(int blockLight, int skyLight) { return blockLight << 4 | skyLight << 20; }
}
