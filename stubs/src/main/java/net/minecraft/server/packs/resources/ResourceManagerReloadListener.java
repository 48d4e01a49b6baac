// Stand-in for Minecraft 1.21.1 ResourceManagerReloadListener: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.server.packs.resources;

public interface ResourceManagerReloadListener extends net.minecraft.server.packs.resources.PreparableReloadListener {
    void onResourceManagerReload(ResourceManager manager);

    @Override default void reload(ResourceManager manager) { onResourceManagerReload(manager); }
}
