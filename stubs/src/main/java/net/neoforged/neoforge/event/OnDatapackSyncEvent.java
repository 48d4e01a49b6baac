// Stand-in for NeoForge 21.1 OnDatapackSyncEvent: not served by a reachable registry; holds only the members this mod calls.
package net.neoforged.neoforge.event;

import java.util.stream.Stream;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import org.jetbrains.annotations.Nullable;

public class OnDatapackSyncEvent extends net.neoforged.bus.api.Event {
    private final PlayerList playerList;
    @Nullable
    private final ServerPlayer player;

    // A null player means a reload that syncs every player in the list.
    public OnDatapackSyncEvent(PlayerList playerList, @Nullable ServerPlayer player) {
        this.playerList = playerList;
        this.player = player;
    }

    public Stream<ServerPlayer> getRelevantPlayers() {
        return player != null ? Stream.of(player) : playerList.getPlayers().stream();
    }
}
