// Stand-in for NeoForge 21.1 PacketDistributor, not served by a reachable registry.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.*;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        // Delivers in the same process to the bound local server player, and throws when none is
        // bound, where NeoForge sends through the client's connection to the server.
        ServerPlayer sender = NetworkRegistry.getLocalServerPlayer();
        if (sender == null) throw new IllegalStateException("No connection to a server");
        NetworkRegistry.deliver(payload, true, sender);
    }

    // Only the player bound to the local client receives it.
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        NetworkRegistry.deliver(payload, false, player == NetworkRegistry.getLocalServerPlayer() ? NetworkRegistry.getLocalClientPlayer() : null);
    }

    public static void sendToPlayersNear(ServerLevel level, ServerPlayer excluded, double x, double y, double z, double radius, CustomPacketPayload payload) {
        for (ServerPlayer player : level.players()) {
            if (player != excluded && player.distanceToSqr(x, y, z) < radius * radius) sendToPlayer(player, payload);
        }
    }

    // Every player in the entity's level tracks it.
    public static void sendToPlayersTrackingEntityAndSelf(net.minecraft.world.entity.Entity entity, CustomPacketPayload payload) {
        if (entity.level() instanceof ServerLevel level) {
            for (ServerPlayer player : level.players()) sendToPlayer(player, payload);
        }
    }
}
