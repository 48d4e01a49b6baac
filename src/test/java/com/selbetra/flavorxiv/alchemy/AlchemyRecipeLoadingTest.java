/*
 * Checks that alchemy furnace recipes reach the server's recipe manager from both of their data
 * folders, and that the reload listener drops only entries that break its rules. The first test
 * looks up two shipped recipes by id and checks each parsed field. The second copies the running
 * manager's recipes into a fresh manager, feeds the listener hand-built JSON bodies, and counts
 * what gets added. Both depend on the shared game server from the base class already being loaded.
 */
package com.selbetra.flavorxiv.alchemy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.selbetra.flavorxiv.GameTestBase;
import com.selbetra.flavorxiv.item.ModItems;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

import org.junit.jupiter.api.Test;

class AlchemyRecipeLoadingTest extends GameTestBase {
	@Test
	void shippedRecipesLoadThroughTheRecipeManagerAndTheReloadListener() {
		// From data/xiv_flavor/recipe, read by the recipe manager.
		AlchemyFurnaceRecipe crystal = recipe(game.server.getRecipeManager(), "elec_crystal");
		// The recipe parsed from the shipped file reports the mod's registered alchemy type.
		assertEquals(ModAlchemyRecipes.TYPE.get(), crystal.getType());
		// Inputs are sized ingredients, so the first one needs four items, not one.
		assertEquals(4, crystal.inputs().get(0).count());
		assertTrue(crystal.inputs().get(1).ingredient().test(new ItemStack(ModItems.FIRE_CRYSTAL.get())));
		// The file gives no fluid, so the optional fluid is empty.
		assertTrue(crystal.fluid().isEmpty());
		// ItemStack.matches compares the item, the count and the components, so the result must be
		// exactly two elec crystals.
		assertTrue(ItemStack.matches(new ItemStack(ModItems.ELEC_CRYSTAL.get(), 2), crystal.result()));
		assertFalse(crystal.requiresHeat());
		// The crystal recipe runs on the class default time and not on a value of its own.
		assertEquals(AlchemyFurnaceRecipe.DEFAULT_TIME, crystal.processingTime());
		assertFalse(crystal.allowMixedInputs());

		// From data/xiv_flavor/alchemy_furnace, read by AlchemyRecipeReloadListener.
		AlchemyFurnaceRecipe glue = recipe(game.server.getRecipeManager(), "alchemy_furnace/starch_glue");
		assertTrue(glue.inputs().get(0).ingredient().test(new ItemStack(ModItems.WHEAT_FLOUR.get())));
		// The fluid test treats the amount as a minimum: 250 water passes and 249 fails.
		assertTrue(glue.fluid().get().test(new FluidStack(Fluids.WATER, 250)));
		assertFalse(glue.fluid().get().test(new FluidStack(Fluids.WATER, 249)));
		assertTrue(glue.requiresHeat());
		assertEquals(60, glue.processingTime());
		assertTrue(glue.allowMixedInputs());
	}

	@Test
	void recipesBreakingTheRulesAreLeftOutAndTheOthersKept() {
		// A fresh manager seeded with the running server's recipes, so the listener's changes stay
		// away from the shared server and the shipped count serves as the baseline.
		RecipeManager recipes = new RecipeManager(game.server.registryAccess());
		recipes.replaceRecipes(game.server.getRecipeManager().getRecipes());
		int shipped = recipes.getRecipes().size();
		String flour = "{\"item\": \"xiv_flavor:wheat_flour\"}";
		String glue = "\"result\": {\"id\": \"xiv_flavor:starch_glue\"}";
		// Only at_the_limits sits on every upper bound at once: nine inputs, 10000 fluid, a count
		// of 16 and a time of 1. The other bodies go one past a bound (ten inputs, 10001 fluid, a
		// count of 17), set a zero time, give an air result, or have neither ingredients nor
		// fluid.
		Map<String, String> bodies = Map.of(
			"at_the_limits", "\"ingredients\": [" + String.join(", ", Collections.nCopies(9, flour)) + "], "
				+ "\"fluid\": {\"fluid\": \"minecraft:water\", \"amount\": 10000}, "
				+ "\"result\": {\"id\": \"xiv_flavor:alchemy_furnace\", \"count\": 16}, \"processing_time\": 1",
			"ten_inputs", "\"ingredients\": [" + String.join(", ", Collections.nCopies(10, flour)) + "], " + glue,
			"nothing_in", glue,
			"too_much_fluid", "\"fluid\": {\"fluid\": \"minecraft:water\", \"amount\": 10001}, " + glue,
			"empty_result", "\"ingredients\": [" + flour + "], \"result\": {\"id\": \"minecraft:air\"}",
			"oversized_result", "\"ingredients\": [" + flour + "], \"result\": {\"id\": \"xiv_flavor:alchemy_furnace\", \"count\": 17}",
			"no_time", "\"ingredients\": [" + flour + "], \"processing_time\": 0, " + glue);
		Map<ResourceLocation, JsonElement> parsed = new LinkedHashMap<>();
		// Each body is wrapped with the alchemy furnace type, so the only thing that differs
		// between entries is the field under test.
		bodies.forEach((name, body) -> parsed.put(id(name), JsonParser.parseString("{\"type\": \"xiv_flavor:alchemy_furnace\", " + body + "}")));
		// A valid body of another recipe type is not the listener's.
		parsed.put(id("other_type"), JsonParser.parseString("{\"type\": \"minecraft:smelting\", \"ingredients\": [" + flour + "], " + glue + "}"));

		// Runs the listener's apply step directly on the hand-made map, with null for the two
		// other arguments.
		new AlchemyRecipeReloadListener(recipes, game.server.registryAccess()).apply(parsed, null, null);
		// Exactly one recipe is added, at_the_limits. The six broken bodies and the smelting entry
		// are skipped, and the shipped recipes such as elec_crystal stay in place.
		assertEquals(shipped + 1, recipes.getRecipes().size());
		assertTrue(recipes.byKey(id("at_the_limits")).isPresent());
		assertTrue(recipes.byKey(id("elec_crystal")).isPresent());
	}

	/**
	 * Every id used here is in the xiv_flavor namespace, the same as the shipped recipe paths.
	 */
	private static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath("xiv_flavor", path);
	}

	/**
	 * Throws if the id is absent, and fails on the cast if the id belongs to another recipe type.
	 */
	private static AlchemyFurnaceRecipe recipe(RecipeManager recipes, String path) {
		return (AlchemyFurnaceRecipe) recipes.byKey(id(path)).orElseThrow().value();
	}
}
