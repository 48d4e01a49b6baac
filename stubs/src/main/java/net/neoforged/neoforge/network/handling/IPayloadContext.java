// Stand-in for NeoForge 21.1 IPayloadContext, not served by a reachable registry.
package net.neoforged.neoforge.network.handling;

public interface IPayloadContext {
    net.minecraft.world.entity.player.Player player();
    java.util.concurrent.CompletableFuture<Void> enqueueWork(Runnable task);
}
