// Stand-in for Minecraft 1.21.1 RecipeHolder: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public record RecipeHolder<T extends net.minecraft.world.item.crafting.Recipe<?>>(ResourceLocation id, T value) {
    @Override
    public String toString() { return id.toString(); }
}
