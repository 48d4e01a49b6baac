/*
 * Holds only a horizontal facing and hands all behaviour to EggsBasketBlockEntity. The entity is
 * told to begin when an entity places the block, and it is advanced by a ticker that exists only
 * on the server. Facing points back toward the placer and follows structure rotation and
 * mirroring. No block model is drawn.
 */
package com.selbetra.flavorxiv.block;

import com.selbetra.flavorxiv.blockentity.EggsBasketBlockEntity;
import com.selbetra.flavorxiv.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

import org.jetbrains.annotations.Nullable;

/**
 * Placing the basket starts the Honey B. Lovely summon in its block entity, which counts down on
 * the server.
 */
public class EggsBasketBlock extends BaseEntityBlock {
    public static final MapCodec<EggsBasketBlock> CODEC = simpleCodec(EggsBasketBlock::new);
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

    public EggsBasketBlock(Properties properties) {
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
        // The opposite of the placer's look direction; a player looking south gets a basket facing
        // north.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // The mirror becomes a rotation; a front-back mirror swaps EAST and WEST and leaves NORTH
        // unchanged.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Must be declared for the constructor's setValue on the default state to work.
        builder.add(FACING);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new EggsBasketBlockEntity(pos, state);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // setPlacedBy runs on both sides, and the ServerLevel check keeps the summon state on the
        // server. It only runs when an entity places the block, so a basket set by other means
        // never starts a summon.
        if (level instanceof ServerLevel serverLevel && level.getBlockEntity(pos) instanceof EggsBasketBlockEntity basket) {
            basket.startSummon(serverLevel);
        }
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Clients get no ticker, so the countdown only runs on the server.
        return level.isClientSide() ? null : createTickerHelper(type, ModBlockEntities.EGGS_BASKET.get(), EggsBasketBlockEntity::serverTick);
    }
}
