// Stand-in for Minecraft 1.21.1 ReloadableServerRegistries: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.server;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public class ReloadableServerRegistries {
    // Reads loot tables from the server's loot table registry; a missing one is LootTable.EMPTY.
    public static class Holder {
        private final RegistryAccess.Frozen registries;

        public Holder(RegistryAccess.Frozen registries) { this.registries = registries; }

        public LootTable getLootTable(ResourceKey<LootTable> key) {
            return registries.registry(Registries.LOOT_TABLE).flatMap(r -> r.getOptional(key.location())).orElse(LootTable.EMPTY);
        }
    }
}
