// Stand-in for Minecraft 1.21.1 RecipeSerializer, not served by a reachable registry.
package net.minecraft.world.item.crafting;

public interface RecipeSerializer<T extends Recipe<?>> {
    com.mojang.serialization.MapCodec<T> codec();
    net.minecraft.network.codec.StreamCodec<net.minecraft.network.RegistryFriendlyByteBuf, T> streamCodec();
}
