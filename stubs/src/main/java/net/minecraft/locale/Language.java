// Stand-in for Minecraft 1.21.1 Language, not served by a reachable registry.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.*;
import java.util.*;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.*;

public class Language {
    private static Language instance;
    private final Map<String, String> storage = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            // Reads lang/en_us.json from every namespace on the class path; Minecraft's default
            // language loads only its own file.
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
}
