// Stand-in for NeoForge 21.1 ServerStoppingEvent, not served by a reachable registry.
package net.neoforged.neoforge.event.server;

public class ServerStoppingEvent extends ServerLifecycleEvent {
    public ServerStoppingEvent(net.minecraft.server.MinecraftServer server) { super(server); }
}
