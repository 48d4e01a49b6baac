// Stand-in for NeoForge 21.1 ServerStoppingEvent: not served by a reachable registry; holds only the members this mod calls.
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStoppingEvent extends net.neoforged.neoforge.event.server.ServerLifecycleEvent {
    public ServerStoppingEvent(MinecraftServer server) {
        super(server);
    }
}
