// Stand-in for NeoForge 21.1 IPayloadHandler: not served by a reachable registry; holds only the members this mod calls.
package net.neoforged.neoforge.network.handling;

@FunctionalInterface
public interface IPayloadHandler<T extends net.minecraft.network.protocol.common.custom.CustomPacketPayload> {
    void handle(T payload, IPayloadContext context);
}
