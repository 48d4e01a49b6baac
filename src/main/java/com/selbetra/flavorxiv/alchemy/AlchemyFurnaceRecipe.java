/*
 * Defines an alchemy furnace recipe: sized item ingredients, an optional sized fluid ingredient, a
 * result stack, a heat flag, a processing time and a mixing mode. It validates these on
 * construction and decides matches by turning the input into slot amounts and acceptance flags for
 * AlchemyIngredientMatcher. The Serializer reads recipes from JSON and syncs them over the
 * network; both paths run the record constructor, so its checks apply to every decoded recipe. The
 * recipe type and serializer are looked up through ModAlchemyRecipes.
 */
package com.selbetra.flavorxiv.alchemy;

import com.selbetra.flavorxiv.blockentity.AlchemyFurnaceBlockEntity;
import com.selbetra.flavorxiv.item.ModItems;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.crafting.SizedIngredient;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

public record AlchemyFurnaceRecipe(
	List<SizedIngredient> inputs,
	Optional<SizedFluidIngredient> fluid,
	ItemStack result,
	boolean requiresHeat,
	int processingTime,
	boolean allowMixedInputs
) implements Recipe<AlchemyFurnaceInput> {
	public static final int DEFAULT_TIME = 100;

	/**
	 * The compact constructor reassigns the components, so the record stores the copied list and
	 * result stack rather than the caller's objects.
	 */
	public AlchemyFurnaceRecipe {
		inputs = List.copyOf(inputs);
		result = result.copy();
		// A recipe is rejected if it has more than nine ingredients, any ingredient count above
		// 891, neither items nor fluid, a fluid amount above the furnace tank capacity, an empty
		// or oversized result, or a processing time of zero or less.
		if (inputs.size() > 9 || inputs.stream().anyMatch(i -> i.count() > 891)
			|| (inputs.isEmpty() && fluid.isEmpty()) || (fluid.isPresent() && fluid.get().amount() > AlchemyFurnaceBlockEntity.CAPACITY)
			|| result.isEmpty() || result.getCount() > result.getMaxStackSize() || processingTime <= 0) {
			throw new IllegalArgumentException("Invalid alchemy furnace recipe");
		}
	}

	// Returns the amount to take from each input slot, or null when the input doesn't match.
	public int[] consumption(AlchemyFurnaceInput input) {
		// The fluid is checked first because it is the cheapest test. When the recipe has no fluid
		// ingredient, any tank contents are accepted.
		if (fluid.isPresent() && !fluid.get().test(input.fluid())) return null;
		var available = new int[input.size()];
		var required = new int[inputs.size()];
		// accepted[slot][ingredient] records whether that slot's stack satisfies that ingredient's
		// item test; counts are checked separately by the matcher.
		var accepted = new boolean[input.size()][inputs.size()];
		for (var i = 0; i < inputs.size(); i++) required[i] = inputs.get(i).count();
		for (var slot = 0; slot < input.size(); slot++) {
			var stack = input.getItem(slot);
			available[slot] = stack.getCount();
			for (var ingredient = 0; ingredient < inputs.size(); ingredient++) {
				accepted[slot][ingredient] = inputs.get(ingredient).ingredient().test(stack);
			}
		}
		// In mixed mode, an ingredient's count may be gathered from several different items, as
		// long as each stack passes that ingredient's test.
		if (allowMixedInputs) return AlchemyIngredientMatcher.plan(available, required, accepted);
		// itemTypes gives each slot the index of the first slot that holds the same Item. For
		// example, slots holding iron, gold and iron get [0, 1, 0]. Only the Item is compared, so
		// stacks with different components share a type.
		var itemTypes = new int[input.size()];
		for (var slot = 0; slot < input.size(); slot++) {
			itemTypes[slot] = slot;
			for (var previous = 0; previous < slot; previous++) {
				if (input.getItem(slot).getItem() == input.getItem(previous).getItem()) {
					itemTypes[slot] = itemTypes[previous];
					break;
				}
			}
		}
		// Otherwise, each ingredient that needs more than one item must be filled from a single
		// item type.
		return AlchemyIngredientMatcher.planSingleItem(available, required, accepted, itemTypes);
	}

	@Override
	public boolean matches(AlchemyFurnaceInput input, Level level) {
		// Matching runs the full allocation, so its cost grows with the number of slots and
		// ingredients.
		return consumption(input) != null;
	}

	public ItemStack assemble(AlchemyFurnaceInput input, HolderLookup.Provider registries) {
		// A copy is returned each time so that callers can change or insert the stack without
		// altering the stored result.
		return result.copy();
	}

	public ItemStack getResultItem(HolderLookup.Provider registries) {
		return result.copy();
	}

	public boolean canCraftInDimensions(int width, int height) {
		// The grid only needs enough cells for the ingredient entries. For example, a 3x3 grid has
		// 9 cells, which covers the largest allowed recipe.
		return width * height >= inputs.size();
	}

	public NonNullList<Ingredient> getIngredients() {
		var ingredients = NonNullList.<Ingredient>create();
		// Only the item tests are exposed here; the required counts are dropped.
		inputs.forEach(i -> ingredients.add(i.ingredient()));
		return ingredients;
	}

	public boolean isSpecial() {
		return true;
	}

	public boolean isIncomplete() {
		// The recipe is incomplete when an ingredient matches no items, or when the fluid
		// ingredient lists no fluids.
		return inputs.stream().anyMatch(i -> i.ingredient().hasNoItems())
			|| fluid.isPresent() && fluid.get().getFluids().length == 0;
	}

	public ItemStack getToastSymbol() {
		return new ItemStack(ModItems.ALCHEMY_FURNACE.get());
	}

	public RecipeSerializer<?> getSerializer() {
		return ModAlchemyRecipes.SERIALIZER.get();
	}

	public RecipeType<?> getType() {
		return ModAlchemyRecipes.TYPE.get();
	}

	public static final class Serializer implements RecipeSerializer<AlchemyFurnaceRecipe> {
		/**
		 * JSON fields: ingredients defaults to an empty list and is capped at nine entries,
		 * requires_heat defaults to false, processing_time defaults to DEFAULT_TIME and must be at
		 * least 1, and allow_mixed_inputs defaults to true. result is required.
		 */
		public static final MapCodec<AlchemyFurnaceRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
			SizedIngredient.FLAT_CODEC.listOf(0, 9).optionalFieldOf("ingredients", List.of()).forGetter(AlchemyFurnaceRecipe::inputs),
			SizedFluidIngredient.FLAT_CODEC.optionalFieldOf("fluid").forGetter(AlchemyFurnaceRecipe::fluid),
			ItemStack.STRICT_CODEC.fieldOf("result").forGetter(AlchemyFurnaceRecipe::result),
			Codec.BOOL.optionalFieldOf("requires_heat", false).forGetter(AlchemyFurnaceRecipe::requiresHeat),
			Codec.intRange(1, Integer.MAX_VALUE).optionalFieldOf("processing_time", DEFAULT_TIME).forGetter(AlchemyFurnaceRecipe::processingTime),
			Codec.BOOL.optionalFieldOf("allow_mixed_inputs", true).forGetter(AlchemyFurnaceRecipe::allowMixedInputs)
		).apply(i, AlchemyFurnaceRecipe::new));

		/**
		 * The network encoding uses the same field order as the constructor. The list is capped at
		 * nine entries and the processing time is written as a VarInt. Decoding runs the
		 * constructor again, so a packet that breaks its rules throws.
		 */
		private static final StreamCodec<RegistryFriendlyByteBuf, AlchemyFurnaceRecipe> STREAM_CODEC =
			StreamCodec.composite(
				SizedIngredient.STREAM_CODEC.apply(ByteBufCodecs.list(9)), AlchemyFurnaceRecipe::inputs,
				ByteBufCodecs.optional(SizedFluidIngredient.STREAM_CODEC), AlchemyFurnaceRecipe::fluid,
				ItemStack.STREAM_CODEC, AlchemyFurnaceRecipe::result,
				ByteBufCodecs.BOOL, AlchemyFurnaceRecipe::requiresHeat,
				ByteBufCodecs.VAR_INT, AlchemyFurnaceRecipe::processingTime,
				ByteBufCodecs.BOOL, AlchemyFurnaceRecipe::allowMixedInputs,
				AlchemyFurnaceRecipe::new
			);

		public MapCodec<AlchemyFurnaceRecipe> codec() {
			return CODEC;
		}

		public StreamCodec<RegistryFriendlyByteBuf, AlchemyFurnaceRecipe> streamCodec() {
			return STREAM_CODEC;
		}
	}
}
