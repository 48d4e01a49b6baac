/*
 * Carries a Nightseeker casting animation cue (dimension, entity id, stage, start tick and whether
 * the off hand is used) and passes the whole payload to NightseekerCastingClient.animate on the
 * main thread.
 */
package com.selbetra.flavorxiv.network;

import com.selbetra.flavorxiv.client.NightseekerCastingClient;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record NightseekerAnimationPayload(
        ResourceLocation dimension,
        int entityId,
        int stage,
        long startTick,
        boolean offhand
) implements CustomPacketPayload {
    public static final Type<NightseekerAnimationPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("xiv_flavor", "nightseeker_animation")
    );
    /**
     * Fields are written in declaration order; entity id and stage are VarInts and the start tick
     * a VarLong, so small non-negative values take fewer bytes, while a negative int takes five.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, NightseekerAnimationPayload> STREAM_CODEC = StreamCodec.composite(
            ResourceLocation.STREAM_CODEC, NightseekerAnimationPayload::dimension,
            ByteBufCodecs.VAR_INT, NightseekerAnimationPayload::entityId,
            ByteBufCodecs.VAR_INT, NightseekerAnimationPayload::stage,
            ByteBufCodecs.VAR_LONG, NightseekerAnimationPayload::startTick,
            ByteBufCodecs.BOOL, NightseekerAnimationPayload::offhand,
            NightseekerAnimationPayload::new
    );

    @Override
    public Type<NightseekerAnimationPayload> type() {
        return TYPE;
    }

    public static void handle(NightseekerAnimationPayload payload, IPayloadContext context) {
        // animate receives the payload exactly as decoded; no checks are made here.
        context.enqueueWork(() -> NightseekerCastingClient.animate(payload));
    }
}
