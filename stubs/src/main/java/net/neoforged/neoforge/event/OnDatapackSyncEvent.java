// Stand-in for NeoForge 21.1 OnDatapackSyncEvent, not served by a reachable registry.
package net.neoforged.neoforge.event;

import java.util.stream.Stream;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

public class OnDatapackSyncEvent extends net.neoforged.bus.api.Event {
    private final PlayerList playerList;
    private final ServerPlayer player;

    // A null player: a reload syncing every player.
    public OnDatapackSyncEvent(PlayerList playerList, ServerPlayer player) { this.playerList = playerList; this.player = player; }
    public Stream<ServerPlayer> getRelevantPlayers() { return player != null ? Stream.of(player) : playerList.getPlayers().stream(); }
}
