// Stand-in for Minecraft 1.21.1 PreparableReloadListener, not served by a reachable registry.
// reload(ResourceManager): the loader's synchronous way to run a listener.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager manager);
}
