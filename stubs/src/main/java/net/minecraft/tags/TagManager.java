// Stand-in for Minecraft 1.21.1 TagManager: not served by a reachable registry; binds every registry's tags from tags/<registry>/**.json.
package net.minecraft.tags;

import com.google.gson.*;
import java.io.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.*;

public class TagManager implements PreparableReloadListener {
    private final RegistryAccess registryAccess;

    public TagManager(RegistryAccess registryAccess) { this.registryAccess = registryAccess; }
    @Override public void reload(ResourceManager manager) { BuiltInRegistries.REGISTRY.forEach(r -> registryAccess.registry(r.key()).ifPresent(registry -> bind(registry, manager))); }

    private static <T> void bind(Registry<T> registry, ResourceManager manager) {
        String dir = Registries.tagsDirPath(registry.key());
        Map<ResourceLocation, List<JsonElement>> raw = new HashMap<>();
        manager.listResources(dir, id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            try (Reader reader = resource.openAsReader()) {
                raw.put(file.withPath(file.getPath().substring(dir.length() + 1, file.getPath().length() - 5)), JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values").asList());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        Map<ResourceLocation, Set<Holder<T>>> built = new HashMap<>();
        Map<TagKey<T>, List<Holder<T>>> tags = new HashMap<>();
        raw.keySet().forEach(id -> tags.put(TagKey.create(registry.key(), id), new ArrayList<>(build(registry, id, raw, built))));
        registry.bindTags(tags);
    }

    /**
     * Unlike Minecraft's tag loader, entries that match nothing are skipped instead of failing the
     * tag, the required and replace fields are not read, and a reference cycle yields the partly
     * built set instead of an error.
     */
    private static <T> Set<Holder<T>> build(Registry<T> registry, ResourceLocation id, Map<ResourceLocation, List<JsonElement>> raw, Map<ResourceLocation, Set<Holder<T>>> built) {
        if (built.containsKey(id) || !raw.containsKey(id)) return built.getOrDefault(id, Set.of());
        Set<Holder<T>> values = new LinkedHashSet<>();
        built.put(id, values);
        for (JsonElement entry : raw.get(id)) {
            String name = entry.isJsonObject() ? entry.getAsJsonObject().get("id").getAsString() : entry.getAsString();
            if (name.startsWith("#")) values.addAll(build(registry, ResourceLocation.parse(name.substring(1)), raw, built));
            else registry.getHolder(ResourceLocation.parse(name)).ifPresent(values::add);
        }
        return values;
    }
}
