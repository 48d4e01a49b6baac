// Stand-in for Minecraft 1.21.1 LootContextParams, not served by a reachable registry.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class LootContextParams {
    public static final LootContextParam<Entity> THIS_ENTITY = create("this_entity");
    public static final LootContextParam<net.minecraft.world.entity.player.Player> LAST_DAMAGE_PLAYER = create("last_damage_player");
    public static final LootContextParam<net.minecraft.world.damagesource.DamageSource> DAMAGE_SOURCE = create("damage_source");
    public static final LootContextParam<Entity> ATTACKING_ENTITY = create("attacking_entity");
    public static final LootContextParam<Entity> DIRECT_ATTACKING_ENTITY = create("direct_attacking_entity");
    public static final LootContextParam<net.minecraft.world.phys.Vec3> ORIGIN = create("origin");
    public static final LootContextParam<net.minecraft.world.level.block.state.BlockState> BLOCK_STATE = create("block_state");
    public static final LootContextParam<net.minecraft.world.item.ItemStack> TOOL = create("tool");

    private static <T> LootContextParam<T> create(String name) { return new LootContextParam<>(ResourceLocation.withDefaultNamespace(name)); }
}
