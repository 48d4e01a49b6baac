// Stand-in for Minecraft 1.21.1 DataComponentMap, not served by a reachable registry.
package net.minecraft.core.component;

import java.util.*;

public interface DataComponentMap {
    <T> T get(DataComponentType<? extends T> type);
    Set<DataComponentType<?>> keySet();
    static Builder builder() { return new Builder(); }

    class Builder {
        private final Map<DataComponentType<?>, Object> map = new HashMap<>();

        public <T> Builder set(DataComponentType<T> type, T value) { if (value != null) map.put(type, value); else map.remove(type); return this; }
        public Builder addAll(DataComponentMap components) { components.keySet().forEach(type -> map.put(type, components.get(type))); return this; }

        @SuppressWarnings("unchecked")
        public DataComponentMap build() {
            Map<DataComponentType<?>, Object> copy = Map.copyOf(map);
            return new DataComponentMap() {
                @Override public <T> T get(DataComponentType<? extends T> type) { return (T) copy.get(type); }
                @Override public Set<DataComponentType<?>> keySet() { return Collections.unmodifiableSet(copy.keySet()); }
            };
        }
    }
}
