// Stand-in for Minecraft 1.21.1 ResourceManager: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager extends net.minecraft.server.packs.resources.ResourceProvider {
    Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter);
}
