// Stand-in for Minecraft 1.21.1 RecipeSerializer: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public interface RecipeSerializer<T extends net.minecraft.world.item.crafting.Recipe<?>> {
    MapCodec<T> codec();
    StreamCodec<RegistryFriendlyByteBuf, T> streamCodec();
}
