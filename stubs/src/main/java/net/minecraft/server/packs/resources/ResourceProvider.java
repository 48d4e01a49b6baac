// Stand-in for Minecraft 1.21.1 ResourceProvider: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public interface ResourceProvider {
    Optional<Resource> getResource(ResourceLocation location);

    default Resource getResourceOrThrow(ResourceLocation location) throws FileNotFoundException { return getResource(location).orElseThrow(() -> new FileNotFoundException(location.toString())); }
    default InputStream open(ResourceLocation location) throws IOException { return getResourceOrThrow(location).open(); }
    default BufferedReader openAsReader(ResourceLocation location) throws IOException { return getResourceOrThrow(location).openAsReader(); }
}
