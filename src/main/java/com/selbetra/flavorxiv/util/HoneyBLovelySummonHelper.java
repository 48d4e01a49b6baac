/*
 * Server-side helpers for bringing a HoneyBLovelyEntity out of an eggs basket. Two checks scan the
 * 3x3 chunk square around a position: one looks for other baskets whose summon is active, the
 * other for living summoned entities. A third check needs a collidable floor below the basket and
 * two air blocks above it. The spawn method places the entity on the basket, plays a sound and
 * broadcasts its arrival to every player, while the no-space method broadcasts the alternative
 * message.
 */
package com.selbetra.flavorxiv.util;

import com.selbetra.flavorxiv.blockentity.EggsBasketBlockEntity;
import com.selbetra.flavorxiv.entity.HoneyBLovelyEntity;
import com.selbetra.flavorxiv.registry.ModEntities;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class HoneyBLovelySummonHelper {
    private HoneyBLovelySummonHelper() {}

    /**
     * Walks the block entities of the origin chunk and its eight neighbours and returns true at
     * the first other basket with an active summon.
     */
    public static boolean hasNearbyActiveSummon(Level level, BlockPos origin) {
        ChunkPos center = new ChunkPos(origin);
        for (int chunkX = center.x - 1; chunkX <= center.x + 1; chunkX++) {
            for (int chunkZ = center.z - 1; chunkZ <= center.z + 1; chunkZ++) {
                // Chunks that are not loaded are skipped, so baskets in them are never counted.
                if (!level.hasChunk(chunkX, chunkZ)) {
                    continue;
                }

                for (BlockEntity blockEntity : level.getChunk(chunkX, chunkZ).getBlockEntities().values()) {
                    // The basket at the origin is excluded so its own active summon does not block
                    // it.
                    if (blockEntity instanceof EggsBasketBlockEntity basket
                            && basket.isSummonActive()
                            && !basket.getBlockPos().equals(origin)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static boolean hasNearbyHoneyBLovely(Level level, BlockPos origin) {
        ChunkPos center = new ChunkPos(origin);
        // Turns chunk indices into block bounds, e.g. origin x=37 is chunk 2, giving minBlockX=16
        // and maxBlockX=63; origin x=-5 is chunk -1, giving -32 and 15.
        int minBlockX = (center.x - 1) << 4;
        int maxBlockX = ((center.x + 1) << 4) + 15;
        int minBlockZ = (center.z - 1) << 4;
        int maxBlockZ = ((center.z + 1) << 4) + 15;

        // The box covers the full build height, and +1.0 on the max edges includes the whole width
        // of the last block column.
        AABB area = new AABB(minBlockX, level.getMinBuildHeight(), minBlockZ, maxBlockX + 1.0, level.getMaxBuildHeight(), maxBlockZ + 1.0);
        return !level.getEntitiesOfClass(
                HoneyBLovelyEntity.class,
                area,
                entity -> entity.isAlive() && !entity.isRemoved()).isEmpty();
    }

    public static boolean hasEnoughStandingSpace(ServerLevel level, BlockPos basketPos) {
        BlockPos floorPos = basketPos.below();
        BlockPos airPos1 = basketPos.above();
        BlockPos airPos2 = basketPos.above(2);

        BlockState floorState = level.getBlockState(floorPos);
        BlockState airState1 = level.getBlockState(airPos1);
        BlockState airState2 = level.getBlockState(airPos2);

        // A block that is not air but has an empty collision shape, such as a flower, still counts
        // as no floor.
        if (floorState.isAir() || floorState.getCollisionShape(level, floorPos).isEmpty()) {
            return false;
        }
        if (!airState1.isAir()) {
            return false;
        }
        if (!airState2.isAir()) {
            return false;
        }
        return true;
    }

    public static HoneyBLovelyEntity spawnHoneyBLovely(ServerLevel level, BlockPos pos) {
        HoneyBLovelyEntity entity = ModEntities.HONEY_B_LOVELY.get().create(level);
        // If creation fails, null is returned and nothing is spawned, played or announced.
        if (entity == null) {
            return null;
        }

        // The entity is centred on the block in X and Z at the basket's own Y, which is why the
        // space check looks at the block below and the two blocks above.
        entity.moveTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, 0.0F, 0.0F);
        level.addFreshEntity(entity);
        level.playSound(null, pos, SoundEvents.EXPERIENCE_ORB_PICKUP, entity.getSoundSource(), 1.0F, 1.0F);

        // Arguments are the entity's display name, then X, Y and Z as strings; false sends the
        // message to chat rather than the action bar.
        level.getServer().getPlayerList().broadcastSystemMessage(
                Component.translatable(
                        "message.xiv_flavor.honey_b_lovely.arrived",
                        entity.getDisplayName(),
                        Integer.toString(pos.getX()),
                        Integer.toString(pos.getY()),
                        Integer.toString(pos.getZ())).withStyle(ChatFormatting.YELLOW),
                false);

        return entity;
    }

    /**
     * No entity exists here, so the name argument comes from the entity translation key.
     */
    public static void broadcastNoSpace(ServerLevel level) {
        level.getServer().getPlayerList().broadcastSystemMessage(
                Component.translatable("message.xiv_flavor.honey_b_lovely.no_space", Component.translatable("entity.xiv_flavor.honey_b_lovely")).withStyle(ChatFormatting.YELLOW),
                false);
    }
}
