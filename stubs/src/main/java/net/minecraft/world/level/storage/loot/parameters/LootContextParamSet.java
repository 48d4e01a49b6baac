// Stand-in for Minecraft 1.21.1 LootContextParamSet, not served by a reachable registry.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public class LootContextParamSet {
    private final Set<LootContextParam<?>> required, allowed;

    public LootContextParamSet(Set<LootContextParam<?>> required, Set<LootContextParam<?>> optional) {
        this.required = Set.copyOf(required);
        this.allowed = new java.util.HashSet<>(required);
        this.allowed.addAll(optional);
    }

    public Set<LootContextParam<?>> getRequired() { return required; }
    /**
     * Returns the mutable set itself, while Minecraft's parameter sets are immutable.
     */
    public Set<LootContextParam<?>> getAllowed() { return allowed; }
}
