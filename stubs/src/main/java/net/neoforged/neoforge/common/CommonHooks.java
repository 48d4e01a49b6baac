// Stand-in for NeoForge 21.1 CommonHooks, not served by a reachable registry.
package net.neoforged.neoforge.common;

import net.minecraft.core.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;

public class CommonHooks {
    // True when listeners cancelled the drops.
    public static boolean onLivingDrops(LivingEntity entity, DamageSource source, java.util.Collection<ItemEntity> drops, boolean recentlyHit) {
        return NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.living.LivingDropsEvent(entity, drops)).isCanceled();
    }

    // The running server's registries serve both sides.
    public static <T> HolderLookup.RegistryLookup<T> resolveLookup(net.minecraft.resources.ResourceKey<? extends Registry<T>> key) {
        net.minecraft.server.MinecraftServer server = net.neoforged.neoforge.server.ServerLifecycleHooks.getCurrentServer();
        return server != null ? server.registryAccess().<T>lookup(key).orElse(null) : null;
    }
}
