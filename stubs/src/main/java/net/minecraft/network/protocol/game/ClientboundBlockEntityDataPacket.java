// Stand-in for Minecraft 1.21.1 ClientboundBlockEntityDataPacket, not served by a reachable registry.
package net.minecraft.network.protocol.game;

import net.minecraft.world.level.block.entity.*;

public class ClientboundBlockEntityDataPacket implements net.minecraft.network.protocol.Packet<ClientGamePacketListener> {
    /**
     * Stores nothing, unlike Minecraft's packet, which keeps position, type and tag.
     */
    private ClientboundBlockEntityDataPacket(net.minecraft.core.BlockPos pos, BlockEntityType<?> type, net.minecraft.nbt.CompoundTag tag) {}

    public static ClientboundBlockEntityDataPacket create(BlockEntity blockEntity) {
        return new ClientboundBlockEntityDataPacket(blockEntity.getBlockPos(), blockEntity.getType(), blockEntity.getUpdateTag(blockEntity.getLevel().registryAccess()));
    }
}
