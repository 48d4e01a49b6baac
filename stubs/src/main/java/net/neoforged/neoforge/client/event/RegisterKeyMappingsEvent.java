// Stand-in for NeoForge 21.1 RegisterKeyMappingsEvent, not served by a reachable registry.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.*;

public class RegisterKeyMappingsEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {
    private final Options options;

    public RegisterKeyMappingsEvent(Options options) { this.options = options; }
    public void register(KeyMapping key) { options.keyMappings = org.apache.commons.lang3.ArrayUtils.add(options.keyMappings, key); }
}
