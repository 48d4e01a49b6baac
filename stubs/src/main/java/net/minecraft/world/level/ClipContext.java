// Stand-in for Minecraft 1.21.1 ClipContext, not served by a reachable registry.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.*;

public class ClipContext {
    private final Vec3 from, to;
    private final CollisionContext collisionContext;

    /**
     * The block and fluid arguments are ignored. Shapes are always collision shapes and fluids
     * never count, as vanilla's COLLIDER and NONE also give.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, net.minecraft.world.entity.Entity entity) {
        this.from = from; this.to = to; 
        this.collisionContext = entity == null ? CollisionContext.empty() : CollisionContext.of(entity);
    }

    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }
    public VoxelShape getBlockShape(BlockState state, BlockGetter level, BlockPos pos) { return state.getCollisionShape(level, pos, collisionContext); }

    public enum Block { COLLIDER }

    public enum Fluid { NONE }
}
