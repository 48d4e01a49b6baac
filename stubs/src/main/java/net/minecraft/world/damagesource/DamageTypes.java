// Stand-in for Minecraft 1.21.1 DamageTypes, not served by a reachable registry.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;

public interface DamageTypes {
    ResourceKey<DamageType> FELL_OUT_OF_WORLD = create("out_of_world");
    ResourceKey<DamageType> MAGIC = create("magic");
    ResourceKey<DamageType> INDIRECT_MAGIC = create("indirect_magic");
    ResourceKey<DamageType> MOB_ATTACK = create("mob_attack");
    ResourceKey<DamageType> PLAYER_ATTACK = create("player_attack");

    private static ResourceKey<DamageType> create(String name) { return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name)); }

    static void bootstrap(Registry<DamageType> registry) {
        for (ResourceKey<DamageType> key : new ResourceKey[] {FELL_OUT_OF_WORLD, MAGIC, INDIRECT_MAGIC, MOB_ATTACK, PLAYER_ATTACK}) {
            // Message id is the key path, exhaustion zero; Minecraft's ids differ and attacks cost
            // exhaustion.
            Registry.register(registry, key, new DamageType(key.location().getPath(), 0.0F));
        }
    }
}
