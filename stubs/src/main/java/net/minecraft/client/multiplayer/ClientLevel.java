// Stand-in for Minecraft 1.21.1 ClientLevel: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

// Mirrors the integrated server's level: queries read its blocks, entities and time, the local player standing in for its server player.
public class ClientLevel extends net.minecraft.world.level.Level {
    private final Level serverLevel;

    public ClientLevel(Level serverLevel) {
        super(serverLevel.dimension(), serverLevel.registryAccess(), true);
        this.serverLevel = serverLevel;
    }

    private Entity view(Entity entity) {
        LocalPlayer local = Minecraft.getInstance() == null ? null : Minecraft.getInstance().player;
        return local != null && entity != null && entity.getId() == local.getId() ? local : entity;
    }

    public Iterable<Entity> entitiesForRendering() { return getAllEntities(); }

    @Override
    public Iterable<Entity> getAllEntities() {
        List<Entity> entities = new ArrayList<>();
        for (Entity entity : serverLevel.getAllEntities()) entities.add(view(entity));
        return entities;
    }

    @Override
    public Entity getEntity(int id) { return view(serverLevel.getEntity(id)); }

    @Override
    public BlockState getBlockState(BlockPos pos) { return serverLevel.getBlockState(pos); }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return serverLevel.getBlockEntity(pos); }

    @Override
    public long getGameTime() { return serverLevel.getGameTime(); }

    @Override
    public RecipeManager getRecipeManager() { return serverLevel.getRecipeManager(); }
}
