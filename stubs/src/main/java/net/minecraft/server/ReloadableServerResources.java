// Stand-in for Minecraft 1.21.1 ReloadableServerResources: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.server;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.crafting.RecipeManager;

public class ReloadableServerResources {
    private final RecipeManager recipes;

    public ReloadableServerResources(HolderLookup.Provider registries) { recipes = new RecipeManager(registries); }

    public RecipeManager getRecipeManager() { return recipes; }
}
