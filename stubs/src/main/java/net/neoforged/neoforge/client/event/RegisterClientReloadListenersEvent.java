// Stand-in for NeoForge 21.1 RegisterClientReloadListenersEvent, not served by a reachable registry.
package net.neoforged.neoforge.client.event;

import java.util.List;
import net.minecraft.server.packs.resources.PreparableReloadListener;

public class RegisterClientReloadListenersEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {
    private final List<PreparableReloadListener> listeners;

    public RegisterClientReloadListenersEvent(List<PreparableReloadListener> listeners) { this.listeners = listeners; }
    /**
     * Appends to the passed list, where NeoForge adds to the resource manager.
     */
    public void registerReloadListener(PreparableReloadListener reloadListener) { listeners.add(reloadListener); }
}
