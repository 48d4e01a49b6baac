// Stand-in for NeoForge 21.1 ServerStoppedEvent: not served by a reachable registry; holds only the members this mod calls.
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStoppedEvent extends net.neoforged.neoforge.event.server.ServerLifecycleEvent {
    public ServerStoppedEvent(MinecraftServer server) {
        super(server);
    }
}
