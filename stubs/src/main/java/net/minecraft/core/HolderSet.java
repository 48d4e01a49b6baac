// Stand-in for Minecraft 1.21.1 HolderSet, not served by a reachable registry.
package net.minecraft.core;

import java.util.*;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    class Named<T> implements HolderSet<T> {
        private final List<Holder<T>> contents;

        /**
         * Ignores the tag key, which Minecraft's Named stores.
         */
        public Named(net.minecraft.tags.TagKey<T> key, List<Holder<T>> contents) { this.contents = List.copyOf(contents); }
        public java.util.stream.Stream<Holder<T>> stream() { return contents.stream(); }
        @Override public Iterator<Holder<T>> iterator() { return contents.iterator(); }
    }
}
