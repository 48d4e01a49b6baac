// Stand-in for Minecraft 1.21.1 ResourceProvider, not served by a reachable registry.
package net.minecraft.server.packs.resources;

import java.io.*;
import net.minecraft.resources.ResourceLocation;

public interface ResourceProvider {
    java.util.Optional<Resource> getResource(ResourceLocation location);
    default Resource getResourceOrThrow(ResourceLocation location) throws FileNotFoundException { return getResource(location).orElseThrow(() -> new FileNotFoundException(location.toString())); }
    default BufferedReader openAsReader(ResourceLocation location) throws IOException { return getResourceOrThrow(location).openAsReader(); }
}
