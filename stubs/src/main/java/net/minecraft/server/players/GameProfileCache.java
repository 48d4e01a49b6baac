// Stand-in for Minecraft 1.21.1 GameProfileCache, not served by a reachable registry.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import java.util.*;

// Profiles seen, by name (case-insensitive).
public class GameProfileCache {
    private final Map<String, GameProfile> byName = new HashMap<>();

    public void add(GameProfile profile) { byName.put(profile.getName().toLowerCase(Locale.ROOT), profile); }
    public Optional<GameProfile> get(String name) { return Optional.ofNullable(byName.get(name.toLowerCase(Locale.ROOT))); }
}
