// Stand-in for Minecraft 1.21.1 Registry, not served by a reachable registry.
package net.minecraft.core;

import com.mojang.serialization.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) { this.key = key; this.defaultId = defaultId; }
    public ResourceKey<? extends Registry<T>> key() { return key; }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        registerForHolder(registry, id, value);
        return value;
    }

    public static <V, T extends V> T register(Registry<V> registry, String name, T value) { return register(registry, ResourceLocation.withDefaultNamespace(name), value); }
    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) { return register(registry, key.location(), value); }

    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        // Only duplicate ids are rejected, and there is no frozen state, whereas the game's
        // registry refuses any registration once frozen.
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + registry.key.location());
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(registry.key, id), value);
        registry.byId.put(id, holder);
        registry.byValue.put(value, holder);
        return holder;
    }

    public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder.key().location() : defaultId;
    }

    public T get(ResourceLocation id) {
        Holder.Reference<T> holder = byId.get(id);
        if (holder == null && defaultId != null) holder = byId.get(defaultId);
        return holder != null ? holder.value() : null;
    }

    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(byId.get(id)).map(Holder.Reference::value); }
    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) { return getHolder(key.location()); }

    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + this.key.location() + ": " + key.location()));
    }

    public Holder<T> wrapAsHolder(T value) { Holder.Reference<T> holder = byValue.get(value); return holder != null ? holder : Holder.direct(value); }
    public Set<ResourceLocation> keySet() { return byId.keySet(); }
    public Stream<T> stream() { return byId.values().stream().map(Holder.Reference::value); }
    public Stream<Holder.Reference<T>> holders() { return byId.values().stream(); }
    @Override public Iterator<T> iterator() { return stream().iterator(); }
    public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) { return Optional.ofNullable(tags.get(tag)); }
    public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) { HolderSet.Named<T> named = tags.get(tag); return named != null ? named : List.of(); }

    public void bindTags(Map<TagKey<T>, List<Holder<T>>> tagMap) {
        Map<Holder.Reference<T>, List<TagKey<T>>> byHolder = new IdentityHashMap<>();
        byId.values().forEach(h -> byHolder.put(h, new ArrayList<>()));
        tags.clear();
        tagMap.forEach((tag, holders) -> {
            tags.put(tag, new HolderSet.Named<>(tag, holders));
            holders.forEach(h -> {
                // Direct holders and holders from another registry are skipped silently, whereas
                // the game throws IllegalStateException for either.
                if (h instanceof Holder.Reference<T> ref && byHolder.containsKey(ref)) byHolder.get(ref).add(tag);
            });
        });
        byHolder.forEach(Holder.Reference::bindTags);
    }

    public Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.flatXmap(id -> getOptional(id).map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key.location() + ": " + id)),
                value -> byValue.containsKey(value) ? DataResult.success(getKey(value)) : DataResult.error(() -> "Unknown registry element in " + key.location() + ": " + value));
    }

    public Codec<Holder<T>> holderByNameCodec() {
        return ResourceLocation.CODEC.flatXmap(id -> getHolder(id).<DataResult<Holder<T>>>map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key.location() + ": " + id)),
                holder -> holder.unwrapKey().map(k -> DataResult.success(k.location())).orElseGet(() -> DataResult.error(() -> "Unregistered holder in " + key.location())));
    }

    public HolderLookup.RegistryLookup<T> asLookup() {
        return new HolderLookup.RegistryLookup<>() {
            @Override public Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return getHolder(key); }
        };
    }
}
