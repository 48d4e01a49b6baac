// Stand-in for NeoForge 21.1 IPayloadHandler, not served by a reachable registry.
package net.neoforged.neoforge.network.handling;

public interface IPayloadHandler<T extends net.minecraft.network.protocol.common.custom.CustomPacketPayload> {
    void handle(T payload, IPayloadContext context);
}
