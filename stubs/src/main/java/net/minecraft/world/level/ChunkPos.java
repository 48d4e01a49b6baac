// Stand-in for Minecraft 1.21.1 ChunkPos, not served by a reachable registry.
package net.minecraft.world.level;

public class ChunkPos {
    public final int x, z;

    public ChunkPos(int x, int z) { this.x = x; this.z = z; }
    public ChunkPos(net.minecraft.core.BlockPos pos) { this(pos.getX() >> 4, pos.getZ() >> 4); }
    @Override public boolean equals(Object o) { return o instanceof ChunkPos c && c.x == x && c.z == z; }
    /**
     * Vanilla hashes differently, so hashed collections may order positions otherwise.
     */
    @Override public int hashCode() { return 31 * x + z; }
    @Override public String toString() { return "[" + x + ", " + z + "]"; }
}
