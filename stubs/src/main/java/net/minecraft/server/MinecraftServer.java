// Stand-in for Minecraft 1.21.1 MinecraftServer, not served by a reachable registry.
package net.minecraft.server;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.*;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.*;

public class MinecraftServer {
    private final RegistryAccess.Frozen registryAccess;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final GameProfileCache profileCache = new GameProfileCache();
    private final ReloadableServerResources resources;
    private final ReloadableServerRegistries.Holder reloadableRegistries;
    private int tickCount;

    /**
     * Builds registries in memory with only damage types, enchantments and an empty loot-table
     * registry, where Minecraft's server loads them from data packs, so no loot table is found by
     * key.
     */
    public MinecraftServer() {
        Registry<Registry<?>> root = new Registry<>(BuiltInRegistries.REGISTRY.key(), null);
        BuiltInRegistries.REGISTRY.holders().forEach(h -> Registry.register(root, h.key().location(), h.value()));
        Registry<net.minecraft.world.damagesource.DamageType> damageTypes = new Registry<>(Registries.DAMAGE_TYPE, null);
        net.minecraft.world.damagesource.DamageTypes.bootstrap(damageTypes);
        Registry.register(root, Registries.DAMAGE_TYPE.location(), damageTypes);
        Registry<net.minecraft.world.item.enchantment.Enchantment> enchantments = new Registry<>(Registries.ENCHANTMENT, null);
        net.minecraft.world.item.enchantment.Enchantments.bootstrap(enchantments);
        Registry.register(root, Registries.ENCHANTMENT.location(), enchantments);
        Registry.register(root, Registries.LOOT_TABLE.location(), new Registry<>(Registries.LOOT_TABLE, null));
        registryAccess = RegistryAccess.fromRegistryOfRegistries(root);
        resources = new ReloadableServerResources(registryAccess);
        reloadableRegistries = new ReloadableServerRegistries.Holder(registryAccess);
        // Only the three vanilla dimensions are created; Minecraft's server also creates any
        // dimension its data packs define.
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) levels.put(key, new ServerLevel(this, key));
        playerList = new PlayerList(this);
    }

    public RegistryAccess.Frozen registryAccess() { return registryAccess; }
    public ReloadableServerResources getServerResources() { return resources; }
    public net.minecraft.world.item.crafting.RecipeManager getRecipeManager() { return resources.getRecipeManager(); }
    public ReloadableServerRegistries.Holder reloadableRegistries() { return reloadableRegistries; }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public PlayerList getPlayerList() { return playerList; }
    public GameProfileCache getProfileCache() { return profileCache; }
    public int getTickCount() { return tickCount; }

    public void tickServer(java.util.function.BooleanSupplier hasTimeLeft) {
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        for (ServerLevel level : levels.values()) {
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(level));
            level.tick(hasTimeLeft);
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
