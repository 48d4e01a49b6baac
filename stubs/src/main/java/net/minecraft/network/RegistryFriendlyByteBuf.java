// Small working replacement for Minecraft 1.21.1 RegistryFriendlyByteBuf, not served by a reachable registry.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(io.netty.buffer.ByteBuf source, net.minecraft.core.RegistryAccess registryAccess) { super(source); }
}
