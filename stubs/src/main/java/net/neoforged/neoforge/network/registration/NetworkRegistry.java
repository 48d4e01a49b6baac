// Stand-in for NeoForge 21.1 NetworkRegistry, not served by a reachable registry.
package net.neoforged.neoforge.network.registration;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.*;

public class NetworkRegistry {
    private static final Map<ResourceLocation, Registration<?>> PAYLOADS = new HashMap<>();
    private static ServerPlayer localServerPlayer;
    private static Player localClientPlayer;

    private record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toServer, boolean toClient) {}

    private record Context(Player player) implements IPayloadContext {
        // One thread runs both sides: work runs at once.
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) { task.run(); return CompletableFuture.completedFuture(null); }
    }

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toServer, boolean toClient) {
        PAYLOADS.put(type.id(), new Registration<>(codec, handler, toServer, toClient));
    }

    // Binds the local client's player to its server player; (null, null) unbinds.
    public static void bindLocalPlayer(ServerPlayer serverPlayer, Player clientPlayer) {
        localServerPlayer = serverPlayer;
        localClientPlayer = clientPlayer;
    }

    public static Set<ResourceLocation> payloadTypes() { return new TreeSet<>(PAYLOADS.keySet()); }
    public static ServerPlayer getLocalServerPlayer() { return localServerPlayer; }
    public static Player getLocalClientPlayer() { return localClientPlayer; }

    @SuppressWarnings("unchecked")
    public static void deliver(CustomPacketPayload payload, boolean toServer, Player receiver) {
        Registration<CustomPacketPayload> registration = (Registration<CustomPacketPayload>) PAYLOADS.get(payload.type().id());
        if (registration == null || !(toServer ? registration.toServer() : registration.toClient())) {
            throw new UnsupportedOperationException("Payload " + payload.type().id() + " is not registered to be sent to the " + (toServer ? "server" : "client"));
        }
        if (receiver == null) return;
        // Unlike a network send, the payload is encoded into a fresh buffer built on the
        // receiver's registry access and decoded at once, and the handler runs on the calling
        // thread before deliver returns.
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(io.netty.buffer.Unpooled.buffer(), receiver.registryAccess());
        registration.codec().encode(buffer, payload);
        registration.handler().handle(registration.codec().decode(buffer), new Context(receiver));
    }
}
