/*
 * Implements a horizontally facing mailbox block, taller than one block, whose plain block model
 * is not drawn. A sneaking use with no item binds an unowned mailbox in the Overworld to the
 * player. The binding is recorded both on its MogMailboxBlockEntity and in the world's
 * MogMailboxSavedData, which allows one mailbox per player. A plain use by the owner plays an open
 * animation and sound and opens the block entity's menu, while letter paper held in the main hand
 * opens a separate compose menu instead. Removal or explosion drops the stored items and clears
 * the saved binding for that owner and position.
 */
package com.selbetra.flavorxiv.block;

import com.selbetra.flavorxiv.blockentity.MogMailboxBlockEntity;
import com.selbetra.flavorxiv.item.ModItems;
import com.selbetra.flavorxiv.menu.ComposeMailMenu;
import com.selbetra.flavorxiv.mogmail.MogMailboxSavedData;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * 多特邮箱方块。
 * - 潜行右键 → 绑定 / 查看绑定状态
 * - 右键（已绑定 + 主人） → 打开邮箱
 * - HorizontalDirectionalBlock 朝向（北/南/东/西）
 */
public class MogMailboxBlock extends BaseEntityBlock implements EntityBlock {

    /**
     * Rebuilds the block from its Properties alone through simpleCodec; codec() returns it.
     */
    public static final MapCodec<MogMailboxBlock> CODEC = simpleCodec(MogMailboxBlock::new);
    /**
     * Reuses the vanilla horizontal facing property, so only north, south, east and west are
     * valid.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

    // 比一个方块更高（28 / 16 格）。
    private static final VoxelShape SHAPE = box(2, 0, 2, 14, 28, 14);

    /**
     * The wood sound is applied after the caller's properties, overriding whatever was copied. The
     * default state faces north until getStateForPlacement picks a facing.
     */
    public MogMailboxBlock(Properties properties) {
        super(properties.sound(SoundType.WOOD));
        registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    /**
     * INVISIBLE 渲染形状：原版方块模型不绘制。
     * 但形状依然参与碰撞 / 选择框。
     */
    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    /**
     * 透明方块不遮挡天空光，避免光照异常。
     */
    @Override
    protected boolean propagatesSkylightDown(BlockState state, BlockGetter level, BlockPos pos) {
        return true;
    }

    @Override
    protected int getLightBlock(BlockState state, BlockGetter level, BlockPos pos) {
        // Zero light blocking lets light pass through the space as if it were air.
        return 0;
    }

    @Override
    public PushReaction getPistonPushReaction(BlockState state) {
        // BLOCK means pistons neither push nor destroy the block, so a piston cannot separate the
        // block entity from the position recorded in the saved data.
        return PushReaction.BLOCK;
    }

    @Override
    @Nullable
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // 正对玩家面向方向的反方向（这样多特面板朝向玩家）
        Direction facing = context.getHorizontalDirection().getOpposite();
        // Example: a player looking north places it facing south, toward them.
        return defaultBlockState().setValue(FACING, facing);
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        // Turns the stored facing; for example, CLOCKWISE_90 maps north to east.
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring is applied as the rotation the mirror implies for the current facing; for
        // example, FRONT_BACK on an east-facing block gives a 180-degree turn to west.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each placed mailbox gets its own block entity, which holds the owner and the stored
        // items read below.
        return new MogMailboxBlockEntity(pos, state);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Outline, collision and interaction all return the same 12x28x12 box, so all three extend
        // 12 pixels above the block's own space.
        return SHAPE;
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected VoxelShape getInteractionShape(BlockState state, BlockGetter level, BlockPos pos) {
        return SHAPE;
    }

    @Override
    protected ItemInteractionResult useItemOn(
            ItemStack stack,
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            InteractionHand hand,
            BlockHitResult hit
    ) {
        // Only letter paper takes this path. Any other item returns
        // PASS_TO_DEFAULT_BLOCK_INTERACTION, which lets the game fall through to useWithoutItem.
        if (!stack.is(ModItems.LETTER_PAPER.get())) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // Letter paper in the off hand also falls through and is handled like an empty-hand use.
        if (hand != InteractionHand.MAIN_HAND) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (level.isClientSide()) {
            // The client reports success at once so the hand swings; all checks and the menu
            // opening happen on the server.
            return ItemInteractionResult.SUCCESS;
        }
        BlockEntity be = level.getBlockEntity(pos);
        if (!(be instanceof MogMailboxBlockEntity mailbox)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!(level instanceof ServerLevel)) {
            return ItemInteractionResult.SUCCESS;
        }
        // Composing requires a bound mailbox owned by the user. Unlike useWithoutItem, the refusal
        // for someone else's mailbox uses the compose_mail message key.
        if (!mailbox.hasOwner()) {
            player.displayClientMessage(
                    Component.translatable("message.xiv_flavor.mog_mailbox.need_bind_first"),
                    true
            );
            return ItemInteractionResult.SUCCESS;
        }
        if (!mailbox.isOwnedBy(player)) {
            player.displayClientMessage(
                    Component.translatable("message.xiv_flavor.compose_mail.not_your_mailbox"),
                    true
            );
            return ItemInteractionResult.SUCCESS;
        }

        // The compose menu is built from the container id and inventory only, and no block
        // position is written for it, unlike the mailbox menu in useWithoutItem.
        player.openMenu(
                new SimpleMenuProvider(
                        (containerId, playerInventory, p) -> new ComposeMailMenu(containerId, playerInventory),
                        Component.translatable("menu.xiv_flavor.compose_mail")
                )
        );
        return ItemInteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        BlockEntity be = level.getBlockEntity(pos);
        if (!(be instanceof MogMailboxBlockEntity mailbox)) {
            return InteractionResult.PASS;
        }
        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResult.CONSUME;
        }

        // Outside the Overworld, a sneaking player on an unbound mailbox is refused here, and a
        // bound one reaches tryBind, which refuses on dimension first. Plain opening by the owner
        // is not limited by dimension.
        if (!serverLevel.dimension().equals(Level.OVERWORLD) && player.isShiftKeyDown() && !mailbox.hasOwner()) {
            player.displayClientMessage(
                    Component.translatable("message.xiv_flavor.mog_mailbox.not_service_dimension"),
                    true
            );
            return InteractionResult.CONSUME;
        }

        // 潜行 → 尝试绑定。
        if (player.isShiftKeyDown()) {
            return tryBind(serverLevel, pos, player, mailbox);
        }

        // 非潜行 → 已绑定 + 主人 → 打开
        if (!mailbox.hasOwner()) {
            player.displayClientMessage(
                    Component.translatable("message.xiv_flavor.mog_mailbox.need_bind_first"),
                    true
            );
            return InteractionResult.CONSUME;
        }
        if (!mailbox.isOwnedBy(player)) {
            player.displayClientMessage(
                    Component.translatable("message.xiv_flavor.mog_mailbox.not_your_mailbox"),
                    true
            );
            return InteractionResult.CONSUME;
        }

        // 打开 GUI + 触发打开动画
        mailbox.triggerOpenAnimation();
        // No player is excluded from the sound, so the user hears it along with everyone nearby.
        level.playSound(null, pos, SoundEvents.BARREL_OPEN, SoundSource.BLOCKS, 1.0F, 1.0F);
        // The block entity itself is the menu provider. The writer sends its position with the
        // open-menu packet, so the client-side factory must read a BlockPos first.
        player.openMenu(mailbox, buf -> buf.writeBlockPos(pos));
        return InteractionResult.CONSUME;
    }

    /**
     * Checks run in this order: Overworld only; an already bound mailbox is left unchanged; a
     * player may own at most one mailbox as recorded in the saved data. Example: a player who
     * already bound a mailbox elsewhere and sneak-uses a fresh one gets already_has_mailbox, and
     * nothing is written.
     */
    private InteractionResult tryBind(ServerLevel level, BlockPos pos, Player player, MogMailboxBlockEntity mailbox) {
        if (!level.dimension().equals(Level.OVERWORLD)) {
            player.displayClientMessage(
                    Component.translatable("message.xiv_flavor.mog_mailbox.not_service_dimension"),
                    true
            );
            return InteractionResult.CONSUME;
        }

        if (mailbox.hasOwner()) {
            // When the owner sneak-uses again, only the bind_success message is repeated; nothing
            // is rewritten.
            if (mailbox.isOwnedBy(player)) {
                player.displayClientMessage(
                        Component.translatable("message.xiv_flavor.mog_mailbox.bind_success"),
                        true
                );
            } else {
                player.displayClientMessage(
                        Component.translatable("message.xiv_flavor.mog_mailbox.already_owned"),
                        true
                );
            }
            return InteractionResult.CONSUME;
        }

        MogMailboxSavedData data = MogMailboxSavedData.get(level);
        if (data.hasMailbox(player.getUUID())) {
            player.displayClientMessage(
                    Component.translatable("message.xiv_flavor.mog_mailbox.already_has_mailbox"),
                    true
            );
            return InteractionResult.CONSUME;
        }

        // The owner's UUID and current name go on the block entity, and the UUID-to-position link
        // goes into the saved data, so both lookups agree.
        mailbox.setOwner(player.getUUID(), player.getName().getString());
        data.setMailbox(player.getUUID(), pos);
        // A higher pitch of 1.25 makes the bind sound distinct from a normal pickup.
        level.playSound(null, pos, SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.BLOCKS, 0.8F, 1.25F);
        player.displayClientMessage(
                Component.translatable("message.xiv_flavor.mog_mailbox.bind_success"),
                true
        );
        return InteractionResult.CONSUME;
    }

    /**
     * 方块被破坏 → 掉落已存储物品 + 从 SavedData 解绑。
     */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Only a change to a different block counts as removal. A state change on the same block,
        // such as a new facing, keeps the items and the binding.
        if (state.is(newState.getBlock())) {
            super.onRemove(state, level, pos, newState, isMoving);
            return;
        }
        BlockEntity be = level.getBlockEntity(pos);
        if (be instanceof MogMailboxBlockEntity mailbox && !level.isClientSide()) {
            // Items are dropped before super.onRemove, which is where the block entity is removed
            // once the block changes.
            Containers.dropContents(level, pos, mailbox.getItems());
            if (level instanceof ServerLevel serverLevel && mailbox.getOwnerUuid() != null) {
                // Both owner and position are passed, so the saved entry is matched against this
                // mailbox before it is cleared. An unbound mailbox has a null owner and skips this
                // step.
                MogMailboxSavedData.get(serverLevel).removeIfMatches(mailbox.getOwnerUuid(), pos);
            }
        }
        super.onRemove(state, level, pos, newState, isMoving);
    }

    @Override
    public void wasExploded(Level level, BlockPos pos, Explosion explosion) {
        // Performs the same drop-and-unbind as onRemove whenever a mailbox block entity can still
        // be found at this position.
        BlockEntity be = level.getBlockEntity(pos);
        if (be instanceof MogMailboxBlockEntity mailbox && !level.isClientSide()) {
            Containers.dropContents(level, pos, mailbox.getItems());
            if (level instanceof ServerLevel serverLevel && mailbox.getOwnerUuid() != null) {
                MogMailboxSavedData.get(serverLevel).removeIfMatches(mailbox.getOwnerUuid(), pos);
            }
        }
        super.wasExploded(level, pos, explosion);
    }
}
