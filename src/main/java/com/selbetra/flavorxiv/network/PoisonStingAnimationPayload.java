/*
 * Tells a client to play the poison sting animation for the entity with id entityId. stage,
 * startTick and yaw describe the animation. handle queues PoisonStingClient.animate onto the
 * client's main thread, and the composite codec encodes the four fields in record order.
 */
package com.selbetra.flavorxiv.network;

import com.selbetra.flavorxiv.client.PoisonStingClient;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PoisonStingAnimationPayload(
		int entityId, int stage, long startTick, float yaw
) implements CustomPacketPayload {
	public static final Type<PoisonStingAnimationPayload> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("xiv_flavor", "poison_sting_animation")
	);
	/**
	 * Variable-length ints and longs keep small ids, stages and tick counts to a few bytes. The
	 * codec/getter pairs must follow the constructor's parameter order, because
	 * PoisonStingAttackPayload::new receives the decoded values positionally.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, PoisonStingAnimationPayload>
			STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.VAR_INT,
			PoisonStingAnimationPayload::entityId,
			ByteBufCodecs.VAR_INT,
			PoisonStingAnimationPayload::stage,
			ByteBufCodecs.VAR_LONG,
			PoisonStingAnimationPayload::startTick,
			ByteBufCodecs.FLOAT,
			PoisonStingAnimationPayload::yaw,
			PoisonStingAnimationPayload::new
	);

	@Override
	public Type<PoisonStingAnimationPayload> type() {
		return TYPE;
	}

	public static void handle(
			PoisonStingAnimationPayload payload, IPayloadContext context
	) {
		context.enqueueWork(() -> PoisonStingClient.animate(payload));
	}
}
