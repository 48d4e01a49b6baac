// Stand-in for Minecraft 1.21.1 ResourceManager, not served by a reachable registry.
package net.minecraft.server.packs.resources;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager extends ResourceProvider {
    java.util.Map<ResourceLocation, Resource> listResources(String path, java.util.function.Predicate<ResourceLocation> filter);
}
