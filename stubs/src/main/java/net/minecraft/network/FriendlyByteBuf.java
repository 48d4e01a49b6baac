// Small working replacement for Minecraft 1.21.1 FriendlyByteBuf, not served by a reachable registry.
package net.minecraft.network;

import io.netty.buffer.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends SwappedByteBuf {
    /**
     * Two SwappedByteBuf layers cancel out and keep the source's byte order; Minecraft's
     * FriendlyByteBuf delegates to the source directly.
     */
    public FriendlyByteBuf(ByteBuf source) { super(new SwappedByteBuf(source)); }
    public FriendlyByteBuf writeVarInt(int value) { ByteBufCodecs.VAR_INT.encode(this, value); return this; }
    public int readVarInt() { return ByteBufCodecs.VAR_INT.decode(this); }
    public FriendlyByteBuf writeUtf(String value) { ByteBufCodecs.STRING_UTF8.encode(this, value); return this; }
    public String readUtf() { return ByteBufCodecs.STRING_UTF8.decode(this); }
    public FriendlyByteBuf writeEnum(Enum<?> value) { return writeVarInt(value.ordinal()); }
    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[readVarInt()]; }
    public FriendlyByteBuf writeResourceLocation(ResourceLocation location) { return writeUtf(location.toString()); }
    public ResourceLocation readResourceLocation() { return ResourceLocation.parse(readUtf()); }
    public FriendlyByteBuf writeBlockPos(BlockPos pos) { writeLong(pos.asLong()); return this; }
    public BlockPos readBlockPos() { return BlockPos.of(readLong()); }
}
