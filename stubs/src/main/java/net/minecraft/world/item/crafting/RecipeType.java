// Stand-in for Minecraft 1.21.1 RecipeType, not served by a reachable registry.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {}
