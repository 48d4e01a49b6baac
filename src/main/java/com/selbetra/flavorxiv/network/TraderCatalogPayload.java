/*
 * Sends a whole list of trader trades from the server to the client. The compact constructor
 * freezes the list. write and read serialize each trade field by field, and read rejects
 * implausible counts. handle hands the decoded list to TraderCatalogClient.receive on the client's
 * main thread.
 */
package com.selbetra.flavorxiv.network;

import com.selbetra.flavorxiv.client.TraderCatalogClient;
import com.selbetra.flavorxiv.customtrade.TraderKind;
import com.selbetra.flavorxiv.customtrade.TraderTrade;

import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record TraderCatalogPayload(List<TraderTrade> trades) implements CustomPacketPayload {
	public static final Type<TraderCatalogPayload> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("xiv_flavor", "trader_catalog"));
	public static final StreamCodec<RegistryFriendlyByteBuf, TraderCatalogPayload> STREAM_CODEC =
			StreamCodec.of(TraderCatalogPayload::write, TraderCatalogPayload::read);

	/**
	 * List.copyOf produces an unmodifiable copy and throws on a null list or null elements. This
	 * also applies to the ArrayList built by read, so every instance holds an immutable list.
	 */
	public TraderCatalogPayload {
		trades = List.copyOf(trades);
	}

	/**
	 * Each trade is written as the trader enum, the first cost, an optional second cost, the
	 * result and the random flag. The non-optional ItemStack codec rejects empty stacks, so
	 * firstCost and result must be non-empty, while secondCost may be empty.
	 */
	private static void write(RegistryFriendlyByteBuf buffer, TraderCatalogPayload payload) {
		buffer.writeVarInt(payload.trades.size());
		for (TraderTrade trade : payload.trades) {
			buffer.writeEnum(trade.trader());
			ItemStack.STREAM_CODEC.encode(buffer, trade.firstCost());
			ItemStack.OPTIONAL_STREAM_CODEC.encode(buffer, trade.secondCost());
			ItemStack.STREAM_CODEC.encode(buffer, trade.result());
			buffer.writeBoolean(trade.random());
		}
	}

	private static TraderCatalogPayload read(RegistryFriendlyByteBuf buffer) {
		int count = buffer.readVarInt();
		// The count is checked before it is used as the ArrayList capacity. A corrupt size such as
		// 20000 or -1 therefore fails with a DecoderException and never reaches the allocation.
		if (count < 0 || count > 16384) {
			throw new DecoderException("Invalid trader catalog size: " + count);
		}
		List<TraderTrade> trades = new ArrayList<>(count);
		for (int i = 0; i < count; i++) {
			// Java evaluates constructor arguments left to right, so these reads consume the
			// buffer in the same order that write produced it.
			trades.add(new TraderTrade(
					buffer.readEnum(TraderKind.class),
					ItemStack.STREAM_CODEC.decode(buffer),
					ItemStack.OPTIONAL_STREAM_CODEC.decode(buffer),
					ItemStack.STREAM_CODEC.decode(buffer),
					buffer.readBoolean()));
		}
		return new TraderCatalogPayload(trades);
	}

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handle(TraderCatalogPayload payload, IPayloadContext context) {
		context.enqueueWork(() -> TraderCatalogClient.receive(payload.trades));
	}
}
