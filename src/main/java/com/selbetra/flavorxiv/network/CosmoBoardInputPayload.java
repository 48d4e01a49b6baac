/*
 * Receives the rider's ascend and descend key state as two booleans and records it in the server
 * player's persistent data under ASCEND_TAG and DESCEND_TAG, which are public so other code can
 * read them back. Each handled packet overwrites both flags, so the stored values reflect the
 * latest packet from a server player.
 */
package com.selbetra.flavorxiv.network;

import com.selbetra.flavorxiv.entity.CosmoBoardEntity;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record CosmoBoardInputPayload(boolean ascendPressed, boolean descendPressed) implements CustomPacketPayload {
    public static final String ASCEND_TAG = "xiv_flavor_cosmo_board_ascend";
    public static final String DESCEND_TAG = "xiv_flavor_cosmo_board_descend";

    public static final Type<CosmoBoardInputPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("xiv_flavor", "cosmo_board_input")
    );
    public static final StreamCodec<ByteBuf, CosmoBoardInputPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, CosmoBoardInputPayload::ascendPressed,
            ByteBufCodecs.BOOL, CosmoBoardInputPayload::descendPressed,
            CosmoBoardInputPayload::new
    );

    @Override
    public Type<CosmoBoardInputPayload> type() {
        return TYPE;
    }

    public static void handle(CosmoBoardInputPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }
            // Input only counts while actually riding a board
            boolean ridingCosmoBoard = player.getVehicle() instanceof CosmoBoardEntity;
            // Both flags are forced false when the player is not on a board: a packet claiming
            // ascend=true from a player on foot stores false, so a leftover true is replaced by
            // the next packet after dismounting.
            boolean ascend = ridingCosmoBoard && payload.ascendPressed();
            boolean descend = ridingCosmoBoard && payload.descendPressed();
            player.getPersistentData().putBoolean(ASCEND_TAG, ascend);
            player.getPersistentData().putBoolean(DESCEND_TAG, descend);
        });
    }
}
