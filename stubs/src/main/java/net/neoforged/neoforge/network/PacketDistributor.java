// Stand-in for NeoForge 21.1 PacketDistributor: not served by a reachable registry; holds only the members this mod calls.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.jetbrains.annotations.Nullable;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload) {
        ServerPlayer sender = NetworkRegistry.getLocalServerPlayer();
        if (sender == null) {
            throw new IllegalStateException("No connection to a server");
        }
        NetworkRegistry.deliver(payload, true, sender);
    }

    // Only the player bound to the local client has a client to receive it.
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        NetworkRegistry.deliver(payload, false, player == NetworkRegistry.getLocalServerPlayer() ? NetworkRegistry.getLocalClientPlayer() : null);
    }

    public static void sendToPlayersNear(ServerLevel level, @Nullable ServerPlayer excluded, double x, double y, double z, double radius, CustomPacketPayload payload) {
        for (ServerPlayer player : level.players()) {
            if (player != excluded && player.distanceToSqr(x, y, z) < radius * radius) {
                sendToPlayer(player, payload);
            }
        }
    }

    // Every player in the entity's level is treated as tracking it.
    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload) {
        if (entity.level() instanceof ServerLevel level) {
            for (ServerPlayer player : level.players()) {
                sendToPlayer(player, payload);
            }
        }
    }
}
