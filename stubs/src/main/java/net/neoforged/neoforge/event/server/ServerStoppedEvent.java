// Stand-in for NeoForge 21.1 ServerStoppedEvent, not served by a reachable registry.
package net.neoforged.neoforge.event.server;

public class ServerStoppedEvent extends ServerLifecycleEvent {
    public ServerStoppedEvent(net.minecraft.server.MinecraftServer server) { super(server); }
}
