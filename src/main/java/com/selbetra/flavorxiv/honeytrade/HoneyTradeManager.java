/*
 * Loads honey trade definitions from JSON under honey_trades, one per resource id, clearing and
 * rebuilding the shared map on each data reload. Files that fail to parse are logged and left out,
 * so the rest still load.
 */
package com.selbetra.flavorxiv.honeytrade;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.selbetra.flavorxiv.FlavorFantasyXIV;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public class HoneyTradeManager extends SimpleJsonResourceReloadListener {
	/**
	 * Pretty printing only shapes output and does not affect the parsing done here.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Map<ResourceLocation, HoneyTradeDefinition> DEFINITIONS = new HashMap<>();

	public HoneyTradeManager() {
		super(GSON, "honey_trades");
	}

	@Override
	protected void apply(Map<ResourceLocation, JsonElement> object, ResourceManager resourceManager, ProfilerFiller profiler) {
		DEFINITIONS.clear();
		object.forEach((id, json) -> {
			try {
				HoneyTradeDefinition definition = GSON.fromJson(json, HoneyTradeDefinition.class);
				if (definition != null) {
					DEFINITIONS.put(id, definition);
				}
			} catch (Exception e) {
				FlavorFantasyXIV.LOGGER.error("Failed to parse honey trade definition: {}", id, e);
			}
		});
		FlavorFantasyXIV.LOGGER.info("Loaded {} honey trade definitions.", DEFINITIONS.size());
	}

	/**
	 * Reads the file at data/xiv_flavor/honey_trades/honey_b_lovely.json; returns null when that
	 * file is absent or failed to parse.
	 */
	public static HoneyTradeDefinition getHoneyBLovelyDefinition() {
		return DEFINITIONS.get(ResourceLocation.fromNamespaceAndPath("xiv_flavor", "honey_b_lovely"));
	}
}
