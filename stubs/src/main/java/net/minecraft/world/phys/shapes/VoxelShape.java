// Stand-in for Minecraft 1.21.1 VoxelShape, not served by a reachable registry.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.*;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }
    public List<AABB> toAabbs() { return boxes; }
    public boolean isEmpty() { return boxes.isEmpty(); }
    public BlockHitResult clip(Vec3 from, Vec3 to, net.minecraft.core.BlockPos pos) { return AABB.clip(boxes, from, to, pos); }
}
