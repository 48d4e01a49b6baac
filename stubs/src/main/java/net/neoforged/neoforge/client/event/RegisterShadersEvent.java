// Stand-in for NeoForge 21.1 RegisterShadersEvent, not served by a reachable registry.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceProvider;

public class RegisterShadersEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {
    private final ResourceProvider resourceProvider;

    public RegisterShadersEvent(ResourceProvider resourceProvider) { this.resourceProvider = resourceProvider; }
    public ResourceProvider getResourceProvider() { return resourceProvider; }
    /**
     * Calls onLoaded at once, where NeoForge queues it for after shader loading.
     */
    public void registerShader(ShaderInstance shaderInstance, java.util.function.Consumer<ShaderInstance> onLoaded) { onLoaded.accept(shaderInstance); }
}
