// Stand-in for Minecraft 1.21.1 RecipeHolder, not served by a reachable registry.
package net.minecraft.world.item.crafting;

public record RecipeHolder<T extends Recipe<?>>(net.minecraft.resources.ResourceLocation id, T value) {
    @Override
    public String toString() { return id.toString(); }
}
