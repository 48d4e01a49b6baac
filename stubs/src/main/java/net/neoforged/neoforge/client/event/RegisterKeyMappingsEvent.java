// Stand-in for NeoForge 21.1 RegisterKeyMappingsEvent: not served by a reachable registry; holds only the members this mod calls.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;

import org.apache.commons.lang3.ArrayUtils;

public class RegisterKeyMappingsEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {
    private final Options options;

    public RegisterKeyMappingsEvent(Options options) { this.options = options; }
    public void register(KeyMapping key) { options.keyMappings = ArrayUtils.add(options.keyMappings, key); }
}
