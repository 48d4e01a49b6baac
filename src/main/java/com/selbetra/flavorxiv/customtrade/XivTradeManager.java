/*
 * Reloads custom trades from the JSON files in the "trades" data folder into a static map keyed by
 * each file's resource location. Reload rebuilds the map from scratch, and getTrades and
 * addTradesToOffers only read it, so they see nothing until apply has run. A failure anywhere in a
 * file, including one bad entry, drops that whole file, while the other files still load. Item ids
 * are not checked at load time; unknown items are filtered later by
 * XivTradeDefinition.toMerchantOffer.
 */
package com.selbetra.flavorxiv.customtrade;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selbetra.flavorxiv.FlavorFantasyXIV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class XivTradeManager extends SimpleJsonResourceReloadListener {

    private static final Gson GSON = new Gson();
    private static final Map<ResourceLocation, List<XivTradeDefinition>> TRADES = new HashMap<>();

    public XivTradeManager() {
        super(GSON, "trades");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> object, ResourceManager resourceManager, ProfilerFiller profiler) {
        // The map is cleared first so that trades from files removed since the last reload don't
        // linger.
        TRADES.clear();

        for (Map.Entry<ResourceLocation, JsonElement> entry : object.entrySet()) {
            ResourceLocation location = entry.getKey();
            
            try {
                // Any exception thrown within this try lands in the catch below, which skips only
                // the current file and leaves earlier entries in the map.
                JsonObject json = GsonHelper.convertToJsonObject(entry.getValue(), "trade file");
                JsonArray tradesArray = GsonHelper.getAsJsonArray(json, "trades");

                List<XivTradeDefinition> fileTrades = new ArrayList<>();
                for (JsonElement tradeElement : tradesArray) {
                    JsonObject tradeObj = GsonHelper.convertToJsonObject(tradeElement, "trade entry");

                    // parse throws on a malformed id, unlike tryParse, so one bad id rejects the
                    // entire file.
                    ResourceLocation inputId = ResourceLocation.parse(GsonHelper.getAsString(tradeObj, "input"));
                    // Omitted fields default to count 1, max_uses 64, xp 2 and price_multiplier
                    // 0.05.
                    int inputCount = GsonHelper.getAsInt(tradeObj, "input_count", 1);
                    
                    ResourceLocation outputId = ResourceLocation.parse(GsonHelper.getAsString(tradeObj, "output"));
                    int outputCount = GsonHelper.getAsInt(tradeObj, "output_count", 1);

                    int maxUses = GsonHelper.getAsInt(tradeObj, "max_uses", 64);
                    int xp = GsonHelper.getAsInt(tradeObj, "xp", 2);
                    float multiplier = GsonHelper.getAsFloat(tradeObj, "price_multiplier", 0.05f);

                    fileTrades.add(new XivTradeDefinition(inputId, inputCount, outputId, outputCount, maxUses, xp, multiplier));
                }
                // The list is stored as an immutable copy, so callers of getTrades cannot modify
                // it.
                TRADES.put(location, List.copyOf(fileTrades));
                FlavorFantasyXIV.LOGGER.info("Loaded {} custom trades for {}", fileTrades.size(), location);
            } catch (Exception exception) {
                FlavorFantasyXIV.LOGGER.error("Failed to load custom trade file {}", location, exception);
            }
        }
    }

    /**
     * Looks up the file keyed xiv_flavor:<traderName>; a missing file or one that failed to load
     * yields an empty list.
     */
    public static List<XivTradeDefinition> getTrades(String traderName) {
        return TRADES.getOrDefault(ResourceLocation.fromNamespaceAndPath("xiv_flavor", traderName), List.of());
    }

    /**
     * Appends every convertible definition to offers. It returns true only when at least one offer
     * was added, so a false result means offers was left unchanged.
     */
    public static boolean addTradesToOffers(String traderName, MerchantOffers offers) {
        ResourceLocation loc = ResourceLocation.fromNamespaceAndPath("xiv_flavor", traderName);
        List<XivTradeDefinition> customTrades = TRADES.get(loc);
        if (customTrades == null || customTrades.isEmpty()) {
            return false;
        }

        int added = 0;
        for (XivTradeDefinition def : customTrades) {
            MerchantOffer offer = def.toMerchantOffer().orElse(null);
            if (offer != null) {
                offers.add(offer);
                added++;
            }
        }
        return added > 0;
    }
}
