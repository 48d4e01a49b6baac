// Stand-in for Minecraft 1.21.1 HolderLookup, not served by a reachable registry.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;
import net.minecraft.resources.*;

public interface HolderLookup<T> {
    java.util.Optional<Holder.Reference<T>> get(ResourceKey<T> key);

    interface RegistryLookup<T> extends HolderLookup<T> {}

    interface Provider { default <V> RegistryOps<V> createSerializationContext(DynamicOps<V> ops) { return RegistryOps.create(ops, this); } }
}
