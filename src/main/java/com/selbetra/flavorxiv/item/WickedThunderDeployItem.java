/*
 * Spawns a WickedThunderEntity from this item on the server, and lets a sneaking player turn such
 * an entity back into an item. useOn places the entity in the block next to the clicked face. It
 * does so only when no WickedThunderEntity exists in the 3x3 chunk square around that spot, and on
 * success it takes one item from the hand. tryPickup gives the player a ModItems.EUTROPE_DEPLOYER
 * stack and removes the entity only if that stack fits in the inventory. Both paths start the same
 * 120-tick cooldown.
 */
package com.selbetra.flavorxiv.item;

import com.selbetra.flavorxiv.entity.WickedThunderEntity;
import com.selbetra.flavorxiv.registry.ModEntities;

import java.util.List;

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

public class WickedThunderDeployItem extends Item {
    /**
     * 20 ticks per second times 6 gives 120 ticks; placement and pickup both use it.
     */
    private static final int COOLDOWN_TICKS = 20 * 6;

    public WickedThunderDeployItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // The client only reports SUCCESS; the spawn, the checks and the item removal all happen
        // in the server branch below.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResult.PASS;
        }

        Player player = context.getPlayer();
        if (player == null) {
            return InteractionResult.PASS;
        }

        // The cooldown starts before every check below, so it also applies when the area is
        // occupied or the spawn fails.
        player.getCooldowns().addCooldown(this, COOLDOWN_TICKS);

        BlockPos clicked = context.getClickedPos();
        // The entity goes into the block on the clicked side; for example, clicking the top face
        // of a block at y=64 gives y=65.
        BlockPos spawnPos = clicked.relative(context.getClickedFace());

        if (hasWickedThunderIn3x3Chunks(serverLevel, spawnPos)) {
            player.displayClientMessage(Component.translatable("message.xiv_flavor.wicked_thunder.area_occupied"), true);
            return InteractionResult.CONSUME;
        }

        // create may return null, and that case is reported as FAIL without removing an item.
        WickedThunderEntity entity = ModEntities.WICKED_THUNDER.get().create(serverLevel);
        if (entity == null) {
            return InteractionResult.FAIL;
        }

        // The entity is centred on the block horizontally and stands on its floor; yaw comes from
        // the player and pitch is fixed at 0.
        double x = spawnPos.getX() + 0.5D;
        double y = spawnPos.getY();
        double z = spawnPos.getZ() + 0.5D;
        entity.moveTo(x, y, z, player.getYRot(), 0.0F);

        // The bounding box follows the moveTo position, so this checks the final spot; a blocked
        // spot gives FAIL and keeps the item.
        if (!serverLevel.noCollision(entity, entity.getBoundingBox())) {
            return InteractionResult.FAIL;
        }

        serverLevel.addFreshEntity(entity);

        // Exactly one item is removed whatever the player's game mode, because nothing here checks
        // it.
        ItemStack handStack = player.getItemInHand(context.getHand()).copy();
        handStack.shrink(1);
        player.setItemInHand(context.getHand(), handStack);

        return InteractionResult.CONSUME;
    }

    /**
     * Only a sneaking player can pick the entity up; otherwise PASS lets other interaction
     * handling continue.
     */
    public static InteractionResult tryPickup(Player player, WickedThunderEntity entity) {
        if (!player.isShiftKeyDown()) {
            return InteractionResult.PASS;
        }

        Level level = entity.level();
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        player.getCooldowns().addCooldown(ModItems.EUTROPE_DEPLOYER.get(), COOLDOWN_TICKS);

        ItemStack back = new ItemStack(ModItems.EUTROPE_DEPLOYER.get());
        // The new stack has a count of 1, so add either stores it or reports false.
        boolean added = player.getInventory().add(back);

        // When the inventory is full, the entity stays in the world, but the cooldown started
        // above still applies.
        if (!added) {
            player.displayClientMessage(Component.translatable("message.xiv_flavor.wicked_thunder.inventory_full"), true);
            return InteractionResult.CONSUME;
        }

        entity.discard();
        return InteractionResult.CONSUME;
    }

    /**
     * Covers 48 by 48 blocks over the full build height; for example, x=37 lies in chunk 2, so
     * minX = 1*16 = 16 and maxX = (3+1)*16 = 64, and x=-5 lies in chunk -1, giving -32 to 16.
     */
    private static boolean hasWickedThunderIn3x3Chunks(ServerLevel level, BlockPos centerPos) {
        ChunkPos centerChunk = new ChunkPos(centerPos);
        int minChunkX = centerChunk.x - 1;
        int maxChunkX = centerChunk.x + 1;
        int minChunkZ = centerChunk.z - 1;
        int maxChunkZ = centerChunk.z + 1;

        double minX = minChunkX * 16.0D;
        double minZ = minChunkZ * 16.0D;
        double maxX = (maxChunkX + 1) * 16.0D;
        double maxZ = (maxChunkZ + 1) * 16.0D;

        AABB area = new AABB(minX, level.getMinBuildHeight(), minZ, maxX, level.getMaxBuildHeight(), maxZ);
        List<WickedThunderEntity> found = level.getEntitiesOfClass(WickedThunderEntity.class, area);
        return !found.isEmpty();
    }

}
