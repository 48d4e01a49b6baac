/*
 * Registers only the horizontal FACING property; HorizontalDirectionalBlock supplies rotation and
 * mirroring. The value is set opposite the placer's look direction.
 */
package com.selbetra.flavorxiv.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/**
 * Decorative doll with no block entity. It turns to face the player who places it.
 */
public class DollBlock extends HorizontalDirectionalBlock {
    public static final MapCodec<DollBlock> CODEC = simpleCodec(DollBlock::new);

    public DollBlock(Properties properties) {
        super(properties);
        registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // A player looking east places the doll facing west.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Declaring FACING here is what lets the constructor set it on the default state.
        builder.add(FACING);
    }
}
