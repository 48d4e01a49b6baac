// Stand-in for Minecraft 1.21.1 BlockEntityTicker: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

@FunctionalInterface
public interface BlockEntityTicker<T extends net.minecraft.world.level.block.entity.BlockEntity> {
    void tick(Level level, BlockPos pos, BlockState state, T blockEntity);
}
