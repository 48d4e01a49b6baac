/*
 * useOn places one entity on the block next to the clicked face and takes one item from the hand.
 * Placement is refused while another such entity stands in the surrounding 3x3 chunks, and it also
 * fails where the entity would collide. tryPickup reverses this for a sneaking player, turning the
 * entity back into a deployer item only if the inventory accepts it. Both paths give the player
 * the same six-second cooldown.
 */
package com.selbetra.flavorxiv.item;

import com.selbetra.flavorxiv.entity.CrystalingWayEntity;
import com.selbetra.flavorxiv.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Deploy item that places one CrystalingWayEntity on the clicked block face and is given back when
 * the entity is picked up while sneaking. Works like WickedThunderDeployItem.
 */
public class CrystalingWayDeployItem extends Item {
    /**
     * 120 ticks, which is 6 seconds at 20 ticks per second.
     */
    private static final int COOLDOWN_TICKS = 20 * 6;

    public CrystalingWayDeployItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        Player player = context.getPlayer();
        if (!(level instanceof ServerLevel serverLevel) || player == null) {
            return InteractionResult.PASS;
        }
        // The cooldown starts before any check, so a refused or failed placement still starts it.
        player.getCooldowns().addCooldown(this, COOLDOWN_TICKS);

        // The spawn block is the neighbour across the clicked face; clicking the top of a block at
        // y 64 gives y 65.
        BlockPos spawnPos = context.getClickedPos().relative(context.getClickedFace());
        // At most one per 3x3 chunk area around the spawn block, searched over the full build
        // height.
        ChunkPos chunk = new ChunkPos(spawnPos);
        // Covers the spawn chunk and its eight neighbours. For chunk x 2, the box runs from
        // (2-1)*16 = 16 to (2+2)*16 = 64, which is 48 blocks or three chunks across.
        AABB area = new AABB((chunk.x - 1) * 16.0D, serverLevel.getMinBuildHeight(), (chunk.z - 1) * 16.0D,
                (chunk.x + 2) * 16.0D, serverLevel.getMaxBuildHeight(), (chunk.z + 2) * 16.0D);
        if (!serverLevel.getEntitiesOfClass(CrystalingWayEntity.class, area).isEmpty()) {
            player.displayClientMessage(Component.translatable("message.xiv_flavor.crystaling_way.area_occupied"), true);
            // CONSUME with no shrink: the click is used up but the item is kept.
            return InteractionResult.CONSUME;
        }

        CrystalingWayEntity entity = ModEntities.CRYSTALING_WAY.get().create(serverLevel);
        if (entity == null) {
            return InteractionResult.FAIL;
        }
        // The entity is centred on the spawn block and turned to the player's yaw before the
        // collision test, which reads its bounding box at this position.
        entity.moveTo(spawnPos.getX() + 0.5D, spawnPos.getY(), spawnPos.getZ() + 0.5D, player.getYRot(), 0.0F);
        if (!serverLevel.noCollision(entity, entity.getBoundingBox())) {
            // A blocked spot returns FAIL before the entity is added or the stack is shrunk.
            return InteractionResult.FAIL;
        }
        serverLevel.addFreshEntity(entity);

        // Works on a copy that is then put back in the hand, so one item is removed even in
        // creative mode.
        ItemStack handStack = player.getItemInHand(context.getHand()).copy();
        handStack.shrink(1);
        player.setItemInHand(context.getHand(), handStack);
        return InteractionResult.CONSUME;
    }

    /**
     * Sneak-use on a placed entity turns it back into a CRYSTALING_WAY_DEPLOYER item if it fits in
     * the inventory.
     */
    public static InteractionResult tryPickup(Player player, CrystalingWayEntity entity) {
        if (!player.isShiftKeyDown()) {
            return InteractionResult.PASS;
        }
        if (entity.level().isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        // The cooldown goes on the deployer item and starts before the inventory check, so it
        // applies even when the pickup is refused.
        player.getCooldowns().addCooldown(ModItems.CRYSTALING_WAY_DEPLOYER.get(), COOLDOWN_TICKS);
        // When the inventory has no room for the item, the entity stays in place.
        if (!player.getInventory().add(new ItemStack(ModItems.CRYSTALING_WAY_DEPLOYER.get()))) {
            player.displayClientMessage(Component.translatable("message.xiv_flavor.crystaling_way.inventory_full"), true);
            return InteractionResult.CONSUME;
        }
        // The entity is discarded only after the item has been added, so nothing is lost if adding
        // fails.
        entity.discard();
        return InteractionResult.CONSUME;
    }
}
