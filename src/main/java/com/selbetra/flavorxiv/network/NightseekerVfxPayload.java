/*
 * Sends one Nightseeker visual-effect event from the server to nearby clients. The two broadcast
 * overloads compute a seed and send the payload to players within range in the given level. On the
 * client, handle queues the payload into NightseekerEffects on the main thread. The custom codec
 * writes the fields in declaration order and reads them back in the same order.
 */
package com.selbetra.flavorxiv.network;

import com.selbetra.flavorxiv.client.NightseekerEffects;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record NightseekerVfxPayload(
		ResourceLocation dimension,
		int element,
		int phase,
		int entityId,
		double x,
		double y,
		double z,
		long seed,
		float directionX,
		float directionY,
		float directionZ,
		boolean surface
) implements CustomPacketPayload {
	/**
	 * element and phase travel as single bytes and are read back unsigned, so only values 0 to 255
	 * survive the round trip; for example, a phase of -1 would arrive as 255.
	 */
	public static final int FIRE = 0, ICE = 1, LIGHTNING = 2;
	public static final int CAST = 0, IMPACT = 1;

	public static final Type<NightseekerVfxPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("xiv_flavor", "nightseeker_vfx"));
	/**
	 * The writer and the reader lambda must list the fields in exactly the same order, or every
	 * later field is misread.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, NightseekerVfxPayload> STREAM_CODEC = StreamCodec.of((buffer, value) -> {
		buffer.writeResourceLocation(value.dimension);
		buffer.writeByte(value.element);
		buffer.writeByte(value.phase);
		buffer.writeVarInt(value.entityId);
		buffer.writeDouble(value.x);
		buffer.writeDouble(value.y);
		buffer.writeDouble(value.z);
		buffer.writeLong(value.seed);
		buffer.writeFloat(value.directionX);
		buffer.writeFloat(value.directionY);
		buffer.writeFloat(value.directionZ);
		buffer.writeBoolean(value.surface);
	}, buffer -> new NightseekerVfxPayload(buffer.readResourceLocation(), buffer.readUnsignedByte(),
			buffer.readUnsignedByte(), buffer.readVarInt(), buffer.readDouble(), buffer.readDouble(),
			buffer.readDouble(), buffer.readLong(), buffer.readFloat(), buffer.readFloat(),
			buffer.readFloat(), buffer.readBoolean()));

	@Override
	public Type<NightseekerVfxPayload> type() {
		return TYPE;
	}

	public static void broadcast(ServerLevel level, int element, int phase, int entityId, Vec3 position) {
		// The short form sends an upward direction (0, 1, 0) with surface set to false.
		broadcast(level, element, phase, entityId, position, new Vec3(0.0D, 1.0D, 0.0D), false);
	}

	public static void broadcast(
			ServerLevel level,
			int element,
			int phase,
			int entityId,
			Vec3 position,
			Vec3 direction,
			boolean surface
	) {
		// The server computes the seed once and ships it, so every client receives the same value.
		// It mixes the bits of x, z rotated by 23, the game tick times a constant, and the entity
		// id. The y coordinate plays no part, so two events that differ only in height on the same
		// tick get the same seed.
		long seed = Double.doubleToLongBits(position.x)
				^ Long.rotateLeft(Double.doubleToLongBits(position.z), 23)
				^ level.getGameTime() * 0x9E3779B97F4A7C15L
				^ entityId;
		// A null excluded player means no one is skipped. Only players within 96 blocks of the
		// position in this level receive the payload, and the direction is narrowed to floats.
		PacketDistributor.sendToPlayersNear(level, null, position.x, position.y, position.z, 96.0D,
				new NightseekerVfxPayload(level.dimension().location(), element, phase, entityId,
						position.x, position.y, position.z, seed, (float) direction.x,
						(float) direction.y, (float) direction.z, surface));
	}

	public static void handle(NightseekerVfxPayload payload, IPayloadContext context) {
		context.enqueueWork(() -> NightseekerEffects.add(payload));
	}
}
