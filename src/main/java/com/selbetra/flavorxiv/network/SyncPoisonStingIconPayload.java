/*
 * Updates the client's stored poison sting icon state for one entity: its level and its duration
 * in ticks. The composite codec encodes the three ints. handleClient forwards them to
 * ClientPoisonStingIconData on the client's main thread.
 */
package com.selbetra.flavorxiv.network;

import com.selbetra.flavorxiv.client.ClientPoisonStingIconData;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SyncPoisonStingIconPayload(int entityId, int level, int durationTicks)
		implements CustomPacketPayload {
	public static final Type<SyncPoisonStingIconPayload> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("xiv_flavor", "sync_poison_sting_icon"));

	/**
	 * All three ints are varints, so a typical entity id, a small level and a tick count of a few
	 * thousand each take only one to three bytes.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, SyncPoisonStingIconPayload>
			STREAM_CODEC = StreamCodec.composite(
					ByteBufCodecs.VAR_INT, SyncPoisonStingIconPayload::entityId,
					ByteBufCodecs.VAR_INT, SyncPoisonStingIconPayload::level,
					ByteBufCodecs.VAR_INT, SyncPoisonStingIconPayload::durationTicks,
					SyncPoisonStingIconPayload::new);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	/**
	 * enqueueWork defers the update to the main client thread, so ClientPoisonStingIconData is
	 * changed on that thread and not on the network thread that received the packet.
	 */
	public static void handleClient(SyncPoisonStingIconPayload data, IPayloadContext context) {
		context.enqueueWork(() -> ClientPoisonStingIconData.update(
				data.entityId(), data.level(), data.durationTicks()));
	}
}
