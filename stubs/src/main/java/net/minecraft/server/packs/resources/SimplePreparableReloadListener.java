// Stand-in for Minecraft 1.21.1 SimplePreparableReloadListener, not served by a reachable registry.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.*;

public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    protected abstract T prepare(ResourceManager manager, ProfilerFiller profiler);
    protected abstract void apply(T prepared, ResourceManager manager, ProfilerFiller profiler);
    /**
     * Runs prepare and then apply at once on the calling thread, whereas Minecraft prepares
     * asynchronously and applies after a reload barrier.
     */
    @Override public void reload(ResourceManager manager) { apply(prepare(manager, InactiveProfiler.INSTANCE), manager, InactiveProfiler.INSTANCE); }
}
