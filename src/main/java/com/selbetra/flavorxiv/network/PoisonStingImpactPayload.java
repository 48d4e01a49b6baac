/*
 * Tells a client where a poison sting impact happened, as a stage, a world position and a yaw.
 * handle queues the payload into PoisonStingEffects on the client's main thread.
 */
package com.selbetra.flavorxiv.network;

import com.selbetra.flavorxiv.client.PoisonStingEffects;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PoisonStingImpactPayload(
		int stage, double x, double y, double z, float yaw
) implements CustomPacketPayload {
	public static final Type<PoisonStingImpactPayload> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("xiv_flavor", "poison_sting_impact")
	);
	/**
	 * The wire layout is stage as a varint, then x, y and z as doubles, then yaw as a float. The
	 * reader must consume the fields in that same order. No entity id is included, so the effect
	 * is placed by its coordinates alone.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, PoisonStingImpactPayload>
			STREAM_CODEC = StreamCodec.of((b, v) -> {b.writeVarInt(v.stage);b.writeDouble(v.x);
			b.writeDouble(v.y);b.writeDouble(v.z);b.writeFloat(v.yaw);}, b ->
			new PoisonStingImpactPayload(b.readVarInt(),b.readDouble(),
					b.readDouble(),b.readDouble(),b.readFloat()));

	@Override
	public Type<PoisonStingImpactPayload> type() {
		return TYPE;
	}

	public static void handle(PoisonStingImpactPayload payload, IPayloadContext context) {
		context.enqueueWork(() -> PoisonStingEffects.add(payload));
	}
}
