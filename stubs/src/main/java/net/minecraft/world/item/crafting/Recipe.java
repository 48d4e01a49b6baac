// Stand-in for Minecraft 1.21.1 Recipe, not served by a reachable registry.
package net.minecraft.world.item.crafting;

public interface Recipe<T extends RecipeInput> {
    boolean matches(T input, net.minecraft.world.level.Level level);
    RecipeType<?> getType();
}
