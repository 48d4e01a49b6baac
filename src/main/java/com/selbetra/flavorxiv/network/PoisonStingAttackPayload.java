/*
 * Carries a fieldless request asking the server to start a poison sting attack for the sending
 * player. The unit codec sends no bytes and always decodes to INSTANCE. handle defers the work to
 * the server thread and passes the player to PoisonStingCombat.start.
 */
package com.selbetra.flavorxiv.network;

import com.selbetra.flavorxiv.combat.PoisonStingCombat;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PoisonStingAttackPayload() implements CustomPacketPayload {
	public static final PoisonStingAttackPayload INSTANCE = new PoisonStingAttackPayload();
	public static final Type<PoisonStingAttackPayload> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("xiv_flavor", "poison_sting_attack")
	);
	public static final StreamCodec<RegistryFriendlyByteBuf, PoisonStingAttackPayload>
			STREAM_CODEC = StreamCodec.unit(INSTANCE);

	@Override
	public Type<PoisonStingAttackPayload> type() {
		return TYPE;
	}

	public static void handle(PoisonStingAttackPayload payload, IPayloadContext context) {
		context.enqueueWork(() -> {
			// The instanceof check makes the handler do nothing when the context's player is not a
			// server player.
			if (context.player() instanceof ServerPlayer player) {
				PoisonStingCombat.start(player);
			}
		});
	}
}
