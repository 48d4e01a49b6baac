// Stand-in for Minecraft 1.21.1 ResourceManagerReloadListener, not served by a reachable registry.
package net.minecraft.server.packs.resources;

public interface ResourceManagerReloadListener extends PreparableReloadListener {
    void onResourceManagerReload(ResourceManager manager);
    @Override default void reload(ResourceManager manager) { onResourceManagerReload(manager); }
}
