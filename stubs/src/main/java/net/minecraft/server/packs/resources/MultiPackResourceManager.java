// Stand-in for Minecraft 1.21.1 MultiPackResourceManager: not served by a reachable registry; its packs are the classpath directories holding assets/ or data/.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;

public class MultiPackResourceManager implements ResourceManager {
    private final Map<ResourceLocation, Resource> resources = new TreeMap<>();

    public MultiPackResourceManager(PackType type, ClassLoader loader) {
        try {
            for (URL url : Collections.list(loader.getResources(type.getDirectory()))) {
                Path root = Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(root)) {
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

    @Override public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        resources.forEach((id, resource) -> {
            if (id.getPath().startsWith(path + "/") && filter.test(id)) found.put(id, resource);
        });
        return found;
    }
}
