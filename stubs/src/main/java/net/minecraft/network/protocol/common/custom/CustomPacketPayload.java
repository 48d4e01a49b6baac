// Stand-in for Minecraft 1.21.1 CustomPacketPayload, not served by a reachable registry.
package net.minecraft.network.protocol.common.custom;

public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    record Type<T extends CustomPacketPayload>(net.minecraft.resources.ResourceLocation id) {}
}
