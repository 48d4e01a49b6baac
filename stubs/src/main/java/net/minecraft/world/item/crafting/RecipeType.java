// Stand-in for Minecraft 1.21.1 RecipeType: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends net.minecraft.world.item.crafting.Recipe<?>> {
}
