// Stand-in for Minecraft 1.21.1 Recipe: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.world.level.Level;

public interface Recipe<T extends net.minecraft.world.item.crafting.RecipeInput> {
    boolean matches(T input, Level level);
    RecipeType<?> getType();
}
