/*
 * Holds a horizontal facing and creates a PhonographBlockEntity for every placed block. No block
 * model is drawn. Facing is set opposite the placer's look direction at placement and follows
 * structure rotation and mirroring.
 */
package com.selbetra.flavorxiv.block;

import com.selbetra.flavorxiv.blockentity.PhonographBlockEntity;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Decorative phonograph drawn by its GeckoLib block entity renderer, facing the player who places
 * it.
 */
public class PhonographBlock extends BaseEntityBlock {
    public static final MapCodec<PhonographBlock> CODEC = simpleCodec(PhonographBlock::new);
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

    public PhonographBlock(Properties properties) {
        super(properties);
        registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // No block model is drawn for any state.
        return RenderShape.INVISIBLE;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // A player looking west places the phonograph facing east.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring becomes a rotation; a front-back mirror swaps EAST and WEST and leaves NORTH
        // unchanged.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Needed so the constructor can set FACING on the default state.
        builder.add(FACING);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PhonographBlockEntity(pos, state);
    }
}
