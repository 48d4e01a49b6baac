/*
 * Loads alchemy furnace recipes from JSON files under the alchemy_furnace data directory during a
 * resource reload and merges them into an existing RecipeManager. prepare collects the parsed JSON
 * trees, and apply decodes those whose type is xiv_flavor:alchemy_furnace. apply then replaces the
 * manager's recipe set with the current recipes plus the decoded ones, where a decoded recipe
 * overwrites any existing recipe with the same id.
 */
package com.selbetra.flavorxiv.alchemy;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.JsonOps;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;

import org.slf4j.Logger;

public final class AlchemyRecipeReloadListener extends SimplePreparableReloadListener<Map<ResourceLocation, JsonElement>> {
	private static final Logger LOGGER = LogUtils.getLogger();
	private final RecipeManager recipes;
	private final HolderLookup.Provider registries;

	public AlchemyRecipeReloadListener(RecipeManager recipes, HolderLookup.Provider registries) {
		this.recipes = recipes;
		this.registries = registries;
	}

	protected Map<ResourceLocation, JsonElement> prepare(ResourceManager resources, ProfilerFiller profiler) {
		var result = new LinkedHashMap<ResourceLocation, JsonElement>();
		// Sorted so the map order doesn't depend on pack listing order. Files that fail to open or
		// parse are logged and skipped.
		resources.listResources("alchemy_furnace", path -> path.getPath().endsWith(".json")).entrySet().stream()
			.sorted(Map.Entry.comparingByKey())
			.forEach(entry -> {
				try (var reader = entry.getValue().openAsReader()) {
					var path = entry.getKey().getPath();
					// Only the trailing ".json" (five characters) is removed, so the id keeps the
					// alchemy_furnace/ directory in its path.
					result.put(ResourceLocation.fromNamespaceAndPath(entry.getKey().getNamespace(),
						path.substring(0, path.length() - 5)), JsonParser.parseReader(reader));
				} catch (Exception e) {
					LOGGER.error("Couldn't read alchemy recipe file {}", entry.getKey(), e);
				}
			});
		return result;
	}

	protected void apply(Map<ResourceLocation, JsonElement> parsed, ResourceManager resources, ProfilerFiller profiler) {
		var combined = new LinkedHashMap<ResourceLocation, RecipeHolder<?>>();
		// Existing recipes are copied first because replaceRecipes swaps in the whole set; without
		// this copy, every other recipe would be dropped.
		recipes.getRecipes().forEach(recipe -> combined.put(recipe.id(), recipe));
		// The registry-aware ops let the codec resolve item and fluid ids while decoding.
		var ops = registries.createSerializationContext(JsonOps.INSTANCE);
		parsed.forEach((id, element) -> {
			try {
				// Files with a different or missing type are skipped quietly.
				if (!element.isJsonObject() || !element.getAsJsonObject().has("type")
					|| !"xiv_flavor:alchemy_furnace".equals(element.getAsJsonObject().get("type").getAsString())) return;
				// A file is dropped without a log message if it fails to decode, or if the
				// constructor's checks throw inside the surrounding try.
				AlchemyFurnaceRecipe.Serializer.CODEC.codec().parse(ops, element).result()
					.ifPresent(recipe -> combined.put(id, new RecipeHolder<>(id, recipe)));
			} catch (Exception ignored) {
			}
		});
		recipes.replaceRecipes(combined.values());
	}
}
