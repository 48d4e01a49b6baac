// Stand-in for Minecraft 1.21.1 PreparableReloadListener: not served by a reachable registry; holds only the members this mod calls.
// reload(ResourceManager) is the stand-in loader's plain, synchronous way to run a listener.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager manager);
}
