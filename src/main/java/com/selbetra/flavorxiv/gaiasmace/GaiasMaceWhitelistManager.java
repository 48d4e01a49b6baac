/*
 * Loads the entity type ids the mace may execute from data JSON under gaias_mace, rebuilding them
 * on each data reload. Only files whose path is boss_whitelist count, and those from every
 * namespace are merged into one static set that isAllowed and isEmpty read.
 */
package com.selbetra.flavorxiv.gaiasmace;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.mojang.logging.LogUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.EntityType;

import org.slf4j.Logger;

public class GaiasMaceWhitelistManager extends SimpleJsonResourceReloadListener {
	private static final Logger LOGGER = LogUtils.getLogger();
	private static final Gson GSON = new GsonBuilder().create();
	private static final Set<ResourceLocation> ALLOWED_TYPES = new HashSet<>();

	public GaiasMaceWhitelistManager() {
		super(GSON, "gaias_mace");
	}

	@Override
	protected void apply(Map<ResourceLocation, JsonElement> object, ResourceManager resourceManager, ProfilerFiller profiler) {
		// Cleared first so that ids dropped from the data disappear on reload.
		ALLOWED_TYPES.clear();

		for (Map.Entry<ResourceLocation, JsonElement> entry : object.entrySet()) {
			ResourceLocation fileId = entry.getKey();
			if (!"boss_whitelist".equals(fileId.getPath())) {
				continue;
			}

			try {
				GaiasMaceWhitelistDefinition definition = GSON.fromJson(entry.getValue(), GaiasMaceWhitelistDefinition.class);
				if (definition == null || definition.targets == null) {
					continue;
				}

				for (String rawId : definition.targets) {
					// An id without a namespace parses as minecraft, so "wither" and
					// "minecraft:wither" both add minecraft:wither; malformed ids are logged and
					// skipped.
					ResourceLocation id = ResourceLocation.tryParse(rawId);
					if (id == null) {
						LOGGER.warn("Skipped invalid gaias_mace whitelist target id: {}", rawId);
						continue;
					}
					ALLOWED_TYPES.add(id);
				}
			} catch (final Exception e) {
				LOGGER.error("Failed to parse gaias_mace whitelist file {}", fileId, e);
			}
		}

		LOGGER.info("Loaded {} Gaia's Mace whitelist targets", ALLOWED_TYPES.size());
	}

	public static boolean isEmpty() {
		return ALLOWED_TYPES.isEmpty();
	}

	public static boolean isAllowed(EntityType<?> type) {
		ResourceLocation id = EntityType.getKey(type);
		// Matches the type's registry key against the loaded set, so every type is refused while
		// nothing is loaded.
		return id != null && ALLOWED_TYPES.contains(id);
	}
}
