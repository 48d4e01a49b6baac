package com.selbetra.flavorxiv.alchemy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class AlchemyIngredientMatcherTest {
	@Test
	void mixedPlanFillsEveryIngredientOrFails() {
		boolean[][] accepted = {{true, true}, {true, false}};
		assertArrayEquals(new int[]{5, 1}, AlchemyIngredientMatcher.plan(new int[]{5, 3}, new int[]{4, 2}, accepted));
		// Not enough items in total for both ingredients.
		assertNull(AlchemyIngredientMatcher.plan(new int[]{2, 3}, new int[]{4, 2}, accepted));
		// A filled slot that no ingredient accepts is left over.
		assertNull(AlchemyIngredientMatcher.plan(new int[]{6, 1}, new int[]{6}, new boolean[][]{{true}, {false}}));
		// An empty slot never counts as left over.
		assertArrayEquals(new int[]{6, 0}, AlchemyIngredientMatcher.plan(new int[]{6, 0}, new int[]{6}, new boolean[][]{{true}, {false}}));
	}

	@Test
	void singleItemPlanKeepsOneItemTypePerIngredient() {
		boolean[][] accepted = {{true}, {true}};
		// Two item types of two each make four in all, but no single type reaches four.
		assertArrayEquals(new int[]{2, 2}, AlchemyIngredientMatcher.plan(new int[]{2, 2}, new int[]{4}, accepted));
		assertNull(AlchemyIngredientMatcher.planSingleItem(new int[]{2, 2}, new int[]{4}, accepted, new int[]{1, 2}));
		// The same type spread over two slots is fine.
		assertArrayEquals(new int[]{2, 2}, AlchemyIngredientMatcher.planSingleItem(new int[]{2, 2}, new int[]{4}, accepted, new int[]{7, 7}));
		// An ingredient of one item may take any type; the one needing two takes the type that has two.
		boolean[][] two = {{true, true}, {true, false}};
		assertArrayEquals(new int[]{1, 2}, AlchemyIngredientMatcher.planSingleItem(new int[]{1, 2}, new int[]{2, 1}, two, new int[]{1, 2}));
	}
}
