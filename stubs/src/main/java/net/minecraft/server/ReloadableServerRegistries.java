// Stand-in for Minecraft 1.21.1 ReloadableServerRegistries, not served by a reachable registry.
package net.minecraft.server;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.storage.loot.LootTable;

public class ReloadableServerRegistries {
    // A missing table is LootTable.EMPTY.
    public static class Holder {
        private final RegistryAccess.Frozen registries;

        public Holder(RegistryAccess.Frozen registries) { this.registries = registries; }

        public LootTable getLootTable(net.minecraft.resources.ResourceKey<LootTable> key) {
            return registries.registry(net.minecraft.core.registries.Registries.LOOT_TABLE).flatMap(r -> r.getOptional(key.location())).orElse(LootTable.EMPTY);
        }
    }
}
