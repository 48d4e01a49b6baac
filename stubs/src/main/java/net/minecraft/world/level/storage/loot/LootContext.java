// Stand-in for Minecraft 1.21.1 LootContext, not served by a reachable registry.
package net.minecraft.world.level.storage.loot;

import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext {
    private final LootParams params;

    /**
     * The random source is ignored here, while Minecraft keeps it.
     */
    public LootContext(LootParams params, net.minecraft.util.RandomSource random) { this.params = params; }
    public boolean hasParam(LootContextParam<?> param) { return params.hasParam(param); }
    public <T> T getParamOrNull(LootContextParam<T> param) { return params.getParamOrNull(param); }
}
