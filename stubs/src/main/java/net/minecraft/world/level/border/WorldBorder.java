// Stand-in for Minecraft 1.21.1 WorldBorder, not served by a reachable registry.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    /**
     * The center and size are fixed here, while Minecraft's border can move and resize.
     */
    private final double centerX = 0, centerZ = 0, size = 5.9999968E7;

    public boolean isWithinBounds(double x, double z) {
        return x >= centerX - size / 2 && x < centerX + size / 2 && z >= centerZ - size / 2 && z < centerZ + size / 2;
    }
    public boolean isWithinBounds(BlockPos pos) { return isWithinBounds(pos.getX() + 1.0, pos.getZ() + 1.0) && isWithinBounds(pos.getX(), pos.getZ()); }
}
