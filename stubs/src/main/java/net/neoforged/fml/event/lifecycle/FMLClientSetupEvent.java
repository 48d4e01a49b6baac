// Stand-in for NeoForge 21.1 FMLClientSetupEvent, not served by a reachable registry.
package net.neoforged.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

public class FMLClientSetupEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {
    // One main thread: queued work runs at once.
    public CompletableFuture<Void> enqueueWork(Runnable work) { work.run(); return CompletableFuture.completedFuture(null); }
}
