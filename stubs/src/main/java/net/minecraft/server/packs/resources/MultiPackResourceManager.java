// Stand-in for Minecraft 1.21.1 MultiPackResourceManager: not served by a reachable registry; its packs are the classpath directories holding assets/ or data/.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.resources.ResourceLocation;

/**
 * Minecraft builds this manager from a list of packs and lets a later pack override an earlier
 * one; this stub scans the loader's classpath directories instead, and the first directory that
 * provides an id keeps it.
 */
public class MultiPackResourceManager implements ResourceManager {
    private final Map<ResourceLocation, Resource> resources = new TreeMap<>();

    public MultiPackResourceManager(net.minecraft.server.packs.PackType type, ClassLoader loader) {
        try {
            for (URL url : Collections.list(loader.getResources(type.getDirectory()))) {
                Path root = Path.of(url.toURI());
                try (java.util.stream.Stream<Path> files = Files.walk(root)) {
                    files.filter(Files::isRegularFile).map(root::relativize).filter(f -> f.getNameCount() > 1).forEach(f -> {
                        ResourceLocation id = ResourceLocation.tryParse(f.getName(0) + ":" + f.subpath(1, f.getNameCount()).toString().replace('\\', '/'));
                        if (id != null) resources.putIfAbsent(id, new Resource(root.resolve(f)));
                    });
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override public Optional<Resource> getResource(ResourceLocation location) { return Optional.ofNullable(resources.get(location)); }

    @Override public Map<ResourceLocation, Resource> listResources(String path, java.util.function.Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        resources.forEach((id, resource) -> {
            if (id.getPath().startsWith(path + "/") && filter.test(id)) found.put(id, resource);
        });
        return found;
    }
}
