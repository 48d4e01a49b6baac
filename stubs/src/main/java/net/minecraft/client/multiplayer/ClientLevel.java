// Stand-in for Minecraft 1.21.1 ClientLevel, not served by a reachable registry.
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

// Mirrors the server level; the local player stands in for its server player.
public class ClientLevel extends Level {
    private final Level serverLevel;

    public ClientLevel(Level serverLevel) { super(serverLevel.dimension(), serverLevel.registryAccess(), true); this.serverLevel = serverLevel; }

    private Entity view(Entity entity) {
        net.minecraft.client.player.LocalPlayer local = Minecraft.getInstance() == null ? null : Minecraft.getInstance().player;
        return local != null && entity != null && entity.getId() == local.getId() ? local : entity;
    }

    public Iterable<Entity> entitiesForRendering() { return getAllEntities(); }

    @Override
    public Iterable<Entity> getAllEntities() {
        List<Entity> entities = new ArrayList<>();
        // This builds a fresh list from the server level's entities on each call, while
        // Minecraft's client level holds entities received over the network.
        for (Entity entity : serverLevel.getAllEntities()) entities.add(view(entity));
        return entities;
    }

    @Override
    public Entity getEntity(int id) { return view(serverLevel.getEntity(id)); }

    @Override
    public net.minecraft.world.level.block.state.BlockState getBlockState(BlockPos pos) { return serverLevel.getBlockState(pos); }

    @Override
    public net.minecraft.world.level.block.entity.BlockEntity getBlockEntity(BlockPos pos) { return serverLevel.getBlockEntity(pos); }

    @Override
    public long getGameTime() { return serverLevel.getGameTime(); }

    @Override
    public net.minecraft.world.item.crafting.RecipeManager getRecipeManager() { return serverLevel.getRecipeManager(); }
}
