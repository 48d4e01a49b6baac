// Stand-in for Minecraft 1.21.1 ReloadableServerResources, not served by a reachable registry.
package net.minecraft.server;

import net.minecraft.world.item.crafting.RecipeManager;

public class ReloadableServerResources {
    private final RecipeManager recipes;

    public ReloadableServerResources(net.minecraft.core.HolderLookup.Provider registries) { recipes = new RecipeManager(registries); }
    public RecipeManager getRecipeManager() { return recipes; }
}
