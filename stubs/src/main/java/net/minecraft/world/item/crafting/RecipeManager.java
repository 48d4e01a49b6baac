// Stand-in for Minecraft 1.21.1 RecipeManager, not served by a reachable registry.
package net.minecraft.world.item.crafting;

import com.google.gson.*;
import java.util.*;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.*;
import net.minecraft.world.level.Level;

public class RecipeManager extends SimpleJsonResourceReloadListener {
    private static final org.slf4j.Logger LOGGER = com.mojang.logging.LogUtils.getLogger();
    private final HolderLookup.Provider registries;
    private Map<ResourceLocation, RecipeHolder<?>> byName = Map.of();

    public RecipeManager(HolderLookup.Provider registries) { super(new Gson(), "recipe"); this.registries = registries; }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> jsons, ResourceManager manager, net.minecraft.util.profiling.ProfilerFiller profiler) {
        var ops = registries.createSerializationContext(com.mojang.serialization.JsonOps.INSTANCE);
        Map<ResourceLocation, RecipeHolder<?>> loaded = new LinkedHashMap<>();
        jsons.forEach((id, json) -> {
            try {
                // This stub reads only the type field. A neoforge:conditions entry is never
                // evaluated, so the recipe loads whatever it says, whereas NeoForge's loader skips
                // a recipe whose conditions fail.
                RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getOptional(ResourceLocation.parse(json.getAsJsonObject().get("type").getAsString()))
                        .orElseThrow(() -> new IllegalArgumentException("Unknown recipe type"));
                loaded.put(id, new RecipeHolder<>(id, serializer.codec().codec().parse(ops, json).getOrThrow()));
            } catch (RuntimeException e) {
                LOGGER.error("Parsing error loading recipe {}", id, e);
            }
        });
        byName = loaded;
        LOGGER.info("Loaded {} recipes", byName.size());
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        return byName.values().stream().filter(holder -> holder.value().getType() == type).map(holder -> (RecipeHolder<T>) holder).toList();
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return input.isEmpty() ? Optional.empty() : getAllRecipesFor(type).stream().filter(holder -> holder.value().matches(input, level)).findFirst();
    }

    public Collection<RecipeHolder<?>> getRecipes() { return byName.values(); }
    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) { return Optional.ofNullable(byName.get(id)); }

    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        Map<ResourceLocation, RecipeHolder<?>> replaced = new LinkedHashMap<>();
        recipes.forEach(holder -> replaced.put(holder.id(), holder));
        byName = replaced;
    }
}
