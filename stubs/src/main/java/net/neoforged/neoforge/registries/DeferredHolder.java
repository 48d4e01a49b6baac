// Stand-in for NeoForge 21.1 DeferredHolder, not served by a reachable registry.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.core.*;
import net.minecraft.resources.*;

public class DeferredHolder<R, T extends R> implements Holder<R>, java.util.function.Supplier<T> {
    protected final ResourceKey<R> key;
    private Holder<R> holder;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        return new DeferredHolder<>(ResourceKey.create(registryKey, id));
    }

    /**
     * Only DeferredRegister's registry event calls this, and until then value() throws, whereas
     * NeoForge's holder can look its entry up in the registry by key on its own.
     */
    void bind(Holder<R> holder) { this.holder = holder; }

    @Override
    public R value() { if (holder == null) throw new NullPointerException("Trying to access unbound value: " + key); return holder.value(); }

    @Override
    @SuppressWarnings("unchecked")
    public T get() { return (T) value(); }
    public ResourceLocation getId() { return key.location(); }
    @Override public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }
    @Override public Stream<net.minecraft.tags.TagKey<R>> tags() { return holder != null ? holder.tags() : Stream.empty(); }

    @Override
    public boolean equals(Object o) { return o instanceof Holder<?> h && h.unwrapKey().map(k -> k == key).orElse(false); }
    @Override public int hashCode() { return key.hashCode(); }
}
