// Stand-in for Minecraft 1.21.1 Language: not served by a reachable registry; holds only the members this mod calls.
// The instance holds every assets/<namespace>/lang/en_us.json found on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.Resource;

public class Language {
    private static Language instance;
    private final Map<String, String> storage = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            for (Resource resource : new MultiPackResourceManager(PackType.CLIENT_RESOURCES, Language.class.getClassLoader()).listResources("lang", id -> id.getPath().equals("lang/en_us.json")).values()) {
                try (Reader reader = resource.openAsReader()) {
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> instance.storage.put(e.getKey(), e.getValue().getAsString()));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return instance;
    }

    public String getOrDefault(String key) { return storage.getOrDefault(key, key); }
    public boolean has(String key) { return storage.containsKey(key); }
}
