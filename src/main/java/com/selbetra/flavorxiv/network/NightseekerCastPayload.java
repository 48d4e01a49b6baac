/*
 * Carries a fieldless request from a client asking the server to cast with the Nightseeker that
 * the sending player holds. Because the record has no state, the unit codec writes no bytes and
 * every decode returns the shared INSTANCE.
 */
package com.selbetra.flavorxiv.network;

import com.selbetra.flavorxiv.item.NightseekerItem;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record NightseekerCastPayload() implements CustomPacketPayload {
	public static final NightseekerCastPayload INSTANCE = new NightseekerCastPayload();
	public static final Type<NightseekerCastPayload> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("xiv_flavor", "nightseeker_cast")
	);
	public static final StreamCodec<RegistryFriendlyByteBuf, NightseekerCastPayload> STREAM_CODEC = StreamCodec.unit(
			INSTANCE
	);

	@Override
	public Type<NightseekerCastPayload> type() {
		return TYPE;
	}

	public static void handle(NightseekerCastPayload payload, IPayloadContext context) {
		// The work is queued onto the main server thread, so the player's held item is read there
		// and not on the network thread.
		context.enqueueWork(() -> {
			// Casting happens only when the sender is a server player whose main hand holds a
			// NightseekerItem; in any other case the packet is silently ignored.
			if (context.player() instanceof ServerPlayer player
					&& player.getMainHandItem().getItem() instanceof NightseekerItem item) {
				item.castFromAttack(player);
			}
		});
	}
}
