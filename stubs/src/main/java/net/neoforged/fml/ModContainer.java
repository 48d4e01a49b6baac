// Stand-in for NeoForge 21.1 ModContainer, not served by a reachable registry.
package net.neoforged.fml;

import java.util.*;
import net.neoforged.fml.config.ModConfig;

public class ModContainer {
    private final String modId;
    private final List<ModConfig> configs = new ArrayList<>();
    private final Map<Class<?>, Object> extensions = new HashMap<>();

    /**
     * The bus argument is dropped and there is no getEventBus(), while NeoForge's container
     * exposes its bus.
     */
    public ModContainer(String modId, net.neoforged.bus.api.IEventBus eventBus) { this.modId = modId; }
    public String getModId() { return modId; }
    public void registerConfig(ModConfig.Type type, net.neoforged.neoforge.common.ModConfigSpec spec) { configs.add(new ModConfig(type, spec, this)); }
    public List<ModConfig> getConfigs() { return configs; }
    public <T> void registerExtensionPoint(Class<T> point, T extension) { extensions.put(point, extension); }
    public <T> Optional<T> getCustomExtension(Class<T> point) { return Optional.ofNullable(point.cast(extensions.get(point))); }
}
