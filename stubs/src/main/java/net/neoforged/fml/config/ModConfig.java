// Stand-in for NeoForge 21.1 ModConfig, not served by a reachable registry.
package net.neoforged.fml.config;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    private final Type type;
    private final ModConfigSpec spec;
    private final ModContainer container;

    public ModConfig(Type type, ModConfigSpec spec, ModContainer container) { this.type = type; this.spec = spec; this.container = container; }
    public ModConfigSpec getSpec() { return spec; }
    public String getFileName() { return container.getModId() + "-" + type.name().toLowerCase(java.util.Locale.ROOT) + ".toml"; }

    /**
     * NeoForge's Type also has SERVER.
     */
    public enum Type {
        COMMON, CLIENT
    }
}
