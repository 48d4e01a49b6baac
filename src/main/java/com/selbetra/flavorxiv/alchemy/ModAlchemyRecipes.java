/*
 * Declares the alchemy furnace recipe type and serializer in deferred registers under the
 * xiv_flavor namespace. register must be given the mod event bus so that both entries are created.
 * TYPE and SERIALIZER only resolve through get() after registration has run.
 */
package com.selbetra.flavorxiv.alchemy;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModAlchemyRecipes {
	private static final DeferredRegister<RecipeType<?>> TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, "xiv_flavor");
	private static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister.create(Registries.RECIPE_SERIALIZER, "xiv_flavor");
	public static final DeferredHolder<RecipeType<?>, RecipeType<AlchemyFurnaceRecipe>> TYPE =
		TYPES.register("alchemy_furnace", () -> new RecipeType<>() {
			public String toString() {
				// The string matches the type value that the reload listener checks for in recipe
				// JSON.
				return "xiv_flavor:alchemy_furnace";
			}
		});
	public static final DeferredHolder<RecipeSerializer<?>, AlchemyFurnaceRecipe.Serializer> SERIALIZER =
		SERIALIZERS.register("alchemy_furnace", AlchemyFurnaceRecipe.Serializer::new);

	private ModAlchemyRecipes() {
	}

	public static void register(IEventBus bus) {
		TYPES.register(bus);
		SERIALIZERS.register(bus);
	}
}
