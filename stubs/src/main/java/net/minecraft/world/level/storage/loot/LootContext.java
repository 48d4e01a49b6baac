// Stand-in for Minecraft 1.21.1 LootContext: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext {
    private final LootParams params;
    private final RandomSource random;

    public LootContext(LootParams params, RandomSource random) { this.params = params; this.random = random; }

    public ServerLevel getLevel() { return params.getLevel(); }
    public RandomSource getRandom() { return random; }
    public boolean hasParam(LootContextParam<?> param) { return params.hasParam(param); }
    public <T> T getParamOrNull(LootContextParam<T> param) { return params.getParamOrNull(param); }
}
