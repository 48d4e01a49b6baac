/*
 * On use, the server spawns a board at the player's feet, facing the player's yaw, and seats the
 * player on it. The stack is never shrunk, so one item summons boards again and again.
 */
package com.selbetra.flavorxiv.item;

import com.selbetra.flavorxiv.entity.CosmoBoardEntity;
import com.selbetra.flavorxiv.registry.ModEntities;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Calls a board under the player and mounts it. The item is kept; the board removes itself once
 * nobody rides it.
 */
public class CosmoBoardItem extends Item {
    public CosmoBoardItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // A player already riding anything gets PASS, which stops a second board from spawning
        // under a mounted player.
        if (player.isPassenger()) {
            return InteractionResultHolder.pass(stack);
        }
        // The client reports success without spawning anything; the board exists only once the
        // server adds it.
        if (level.isClientSide()) {
            return InteractionResultHolder.success(stack);
        }
        CosmoBoardEntity board = ModEntities.COSMO_BOARD.get().create(level);
        if (board == null) {
            return InteractionResultHolder.fail(stack);
        }
        // Pitch is reset to 0 so the board spawns level whatever the player was looking at.
        board.moveTo(player.getX(), player.getY(), player.getZ(), player.getYRot(), 0.0F);
        level.addFreshEntity(board);
        // Riding starts after addFreshEntity, so the board is already in the level when the player
        // mounts it.
        player.startRiding(board);
        return InteractionResultHolder.consume(stack);
    }
}
