/*
 * Builds one flat, unmodifiable list of every trader's trades and sends it to players when
 * datapacks sync. For each trader kind, the trades come from the JSON definitions held by
 * XivTradeManager. The honey trader is the exception: its fixed and random-pool entries come from
 * HoneyTradeManager instead. A hardcoded placeholder trade is added when the honey, crystaling or
 * thunder trader ends up with nothing, while the mog trader gets no fallback. The snapshot
 * reflects whatever the managers hold at the moment the sync event fires.
 */
package com.selbetra.flavorxiv.customtrade;

import com.selbetra.flavorxiv.honeytrade.HoneyTradeDefinition;
import com.selbetra.flavorxiv.honeytrade.HoneyTradeEntry;
import com.selbetra.flavorxiv.honeytrade.HoneyTradeManager;
import com.selbetra.flavorxiv.item.ModItems;
import com.selbetra.flavorxiv.network.TraderCatalogPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "xiv_flavor")
public final class TraderCatalog {
    private TraderCatalog() {}

    @SubscribeEvent
    public static void sync(OnDatapackSyncEvent event) {
        // The snapshot is built once per sync, and the same payload object is sent to every
        // relevant player.
        TraderCatalogPayload payload = new TraderCatalogPayload(createSnapshot());
        event.getRelevantPlayers().forEach(player -> PacketDistributor.sendToPlayer(player, payload));
    }

    public static List<TraderTrade> createSnapshot() {
        List<TraderTrade> trades = new ArrayList<>();
        for (TraderKind trader : TraderKind.values()) {
            // The honey trader skips both the generic lookup and the generic fallback below,
            // because addHoneyTrades applies its own fallback.
            if (trader == TraderKind.HONEY_B_LOVELY) {
                addHoneyTrades(trades);
                continue;
            }
            // The size is recorded before the lookup so that definitions which all fail
            // toMerchantOffer still trigger the fallback. For example, three entries naming
            // unregistered items add nothing, the size stays equal to before, and the placeholder
            // is added.
            int before = trades.size();
            for (XivTradeDefinition definition : XivTradeManager.getTrades(trader.id())) {
                definition.toMerchantOffer().ifPresent(offer -> trades.add(TraderTrade.fromOffer(trader, offer, false)));
            }
            // Only two trader kinds have a placeholder here, so MOG_TRADER can contribute zero
            // trades to the snapshot.
            if (trades.size() == before) {
                if (trader == TraderKind.CRYSTALING_WAY) {
                    trades.add(new TraderTrade(trader, new ItemStack(ModItems.CARROT_OF_HAPPINESS.get(), 16), ItemStack.EMPTY, new ItemStack(ModItems.ALLAGAN_TOMESTONE.get()), false));
                } else if (trader == TraderKind.WICKED_THUNDER) {
                    trades.add(new TraderTrade(trader, new ItemStack(Items.EMERALD), ItemStack.EMPTY, new ItemStack(ModItems.ELEC_CRYSTAL.get()), false));
                }
            }
        }
        return List.copyOf(trades);
    }

    private static void addHoneyTrades(List<TraderTrade> trades) {
        int before = trades.size();
        HoneyTradeDefinition definition = HoneyTradeManager.getHoneyBLovelyDefinition();
        // A null definition, or one whose entries are all rejected, leaves the size unchanged and
        // yields the emerald-for-honey-bottle placeholder.
        if (definition != null) {
            definition.getFixedTrades().forEach(trade -> addHoneyTrade(trades, trade, false));
            // Pool entries are marked random = true; fixed entries above are marked false.
            definition.getRandomPool().forEach(trade -> addHoneyTrade(trades, trade, true));
        }
        if (trades.size() == before) {
            trades.add(new TraderTrade(TraderKind.HONEY_B_LOVELY, new ItemStack(Items.EMERALD), ItemStack.EMPTY, new ItemStack(Items.HONEY_BOTTLE), false));
        }
    }

    private static void addHoneyTrade(List<TraderTrade> trades, HoneyTradeEntry trade, boolean random) {
        // Entries with a missing id or with a count or use limit of zero or less are silently
        // skipped rather than failing the whole snapshot.
        if (trade == null || trade.getInput() == null || trade.getOutput() == null || trade.getInputCount() <= 0 || trade.getOutputCount() <= 0 || trade.getMaxUses() <= 0) {
            return;
        }
        // tryParse returns null for a malformed id instead of throwing, which the next check
        // handles.
        ResourceLocation inputId = ResourceLocation.tryParse(trade.getInput());
        ResourceLocation outputId = ResourceLocation.tryParse(trade.getOutput());
        if (inputId == null || outputId == null) {
            return;
        }
        Item input = BuiltInRegistries.ITEM.get(inputId);
        Item output = BuiltInRegistries.ITEM.get(outputId);
        // The item registry resolves unknown ids to air, so comparing against AIR filters out ids
        // that parse but name no registered item.
        if (input == Items.AIR || output == Items.AIR) {
            return;
        }
        trades.add(new TraderTrade(TraderKind.HONEY_B_LOVELY, new ItemStack(input, trade.getInputCount()), ItemStack.EMPTY, new ItemStack(output, trade.getOutputCount()), random));
    }
}
