// Stand-in for NeoForge 21.1 ClientPlayerNetworkEvent, not served by a reachable registry.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.player.LocalPlayer;

public abstract class ClientPlayerNetworkEvent extends net.neoforged.bus.api.Event {
    /**
     * Drops the player, which NeoForge's event keeps for getPlayer.
     */
    protected ClientPlayerNetworkEvent(LocalPlayer player) {}

    public static class LoggingIn extends ClientPlayerNetworkEvent { public LoggingIn(LocalPlayer player) { super(player); } }

    public static class LoggingOut extends ClientPlayerNetworkEvent { public LoggingOut(LocalPlayer player) { super(player); } }
}
