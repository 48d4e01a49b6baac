// Stand-in for Minecraft 1.21.1 LootParams, not served by a reachable registry.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.*;

public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;

    private LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params) { this.level = level; this.params = Map.copyOf(params); }
    public ServerLevel getLevel() { return level; }
    public boolean hasParam(LootContextParam<?> param) { return params.containsKey(param); }
    @SuppressWarnings("unchecked")
    public <T> T getParamOrNull(LootContextParam<T> param) { return (T) params.get(param); }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) { this.level = level; }
        public <T> Builder withParameter(LootContextParam<T> param, T value) { params.put(param, value); return this; }
        public <T> Builder withOptionalParameter(LootContextParam<T> param, T value) {
            if (value == null) params.remove(param); else params.put(param, value);
            return this;
        }

        // All required parameters present, none outside the set.
        public LootParams create(LootContextParamSet set) {
            // Throws on the first disallowed key and names only that key, where Minecraft gathers
            // every such key into one message; missing required keys below are reported the same
            // way.
            for (LootContextParam<?> p : params.keySet()) if (!set.getAllowed().contains(p)) throw new IllegalArgumentException("Parameters not allowed in this parameter set: " + p);
            for (LootContextParam<?> p : set.getRequired()) if (!params.containsKey(p)) throw new IllegalArgumentException("Missing required parameters: " + p);
            return new LootParams(level, params);
        }
    }
}
