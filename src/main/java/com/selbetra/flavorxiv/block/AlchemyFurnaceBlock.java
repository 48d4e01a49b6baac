/*
 * Defines the alchemy furnace as a horizontally facing block whose contents and crafting live in
 * AlchemyFurnaceBlockEntity. The block creates that entity and attaches its server-only ticker. It
 * routes a player's click to the entity's fluid tank or to its menu, and spills the entity's
 * inventory when a different block replaces it. Facing is set at placement and kept consistent
 * under structure rotation and mirroring.
 */
package com.selbetra.flavorxiv.block;

import com.selbetra.flavorxiv.blockentity.AlchemyFurnaceBlockEntity;
import com.selbetra.flavorxiv.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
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
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.fluids.FluidUtil;

import org.jetbrains.annotations.Nullable;

/**
 * Use with a fluid container fills or drains the tank; any other use opens the furnace menu. The
 * block position is the extra data the client menu reads.
 */
public class AlchemyFurnaceBlock extends BaseEntityBlock {
    public static final MapCodec<AlchemyFurnaceBlock> CODEC = simpleCodec(AlchemyFurnaceBlock::new);
    /**
     * Reuses the vanilla horizontal property, so only the four compass directions are valid
     * values.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

    public AlchemyFurnaceBlock(Properties properties) {
        super(properties);
        // North is only the default; placement normally replaces it through getStateForPlacement.
        registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // No block model is drawn for any state of this block.
        return RenderShape.INVISIBLE;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The opposite of the placer's look direction, so a player looking north places a furnace
        // that faces south, toward them.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // The mirror is converted into a rotation. For example, a front-back mirror turns EAST
        // into WEST and leaves NORTH unchanged.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be declared here before the constructor can set it on the default state;
        // setValue fails on a property the state does not have.
        builder.add(FACING);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AlchemyFurnaceBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Clients get no ticker, so crafting only advances on the server. createTickerHelper
        // yields null if the given type is not the furnace type.
        return level.isClientSide() ? null : createTickerHelper(type, ModBlockEntities.ALCHEMY_FURNACE.get(), AlchemyFurnaceBlockEntity::serverTick);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The tank changes on the server only; the client just swings for fluid containers.
        if (FluidUtil.getFluidHandler(stack).isEmpty()) {
            // An item with no fluid handler falls through to useWithoutItem, so holding an
            // ordinary item still opens the menu.
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (level.isClientSide()) {
            return ItemInteractionResult.SUCCESS;
        }
        // interactWithFluidHandler fills or drains the tank depending on the held container. If
        // nothing moves, for example an empty bucket against an empty tank, it returns false and
        // the click falls through to open the menu.
        if (level.getBlockEntity(pos) instanceof AlchemyFurnaceBlockEntity furnace
                && FluidUtil.interactWithFluidHandler(player, hand, furnace.tank())) {
            return ItemInteractionResult.CONSUME;
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        if (level.getBlockEntity(pos) instanceof AlchemyFurnaceBlockEntity furnace) {
            // Opening happens only on the server. CONSUME is returned even when no furnace entity
            // is found at the position.
            player.openMenu(furnace, buf -> buf.writeBlockPos(pos));
        }
        return InteractionResult.CONSUME;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // The same-block check skips drops when only the state changes, such as a new facing. The
        // slot contents, including the result slot, are dropped before super.onRemove removes the
        // block entity; the tank's fluid is not dropped.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof AlchemyFurnaceBlockEntity furnace) {
            Containers.dropContents(level, pos, furnace);
        }
        super.onRemove(state, level, pos, newState, isMoving);
    }
}
