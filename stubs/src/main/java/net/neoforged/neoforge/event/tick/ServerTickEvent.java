// Stand-in for NeoForge 21.1 ServerTickEvent, not served by a reachable registry.
package net.neoforged.neoforge.event.tick;

import net.minecraft.server.MinecraftServer;

public abstract class ServerTickEvent extends net.neoforged.bus.api.Event {
    protected ServerTickEvent(MinecraftServer server) {}

    public static class Pre extends ServerTickEvent { public Pre(MinecraftServer server) { super(server); } }

    public static class Post extends ServerTickEvent { public Post(MinecraftServer server) { super(server); } }
}
