/*
 * An immutable recipe input made of item slots plus the fluid that the furnace's tank currently
 * holds.
 */
package com.selbetra.flavorxiv.alchemy;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;
import net.neoforged.neoforge.fluids.FluidStack;

public record AlchemyFurnaceInput(List<ItemStack> items, FluidStack fluid) implements RecipeInput {
	public ItemStack getItem(int slot) {
		return items.get(slot);
	}

	public int size() {
		return items.size();
	}

	public boolean isEmpty() {
		// The input counts as empty only when the fluid and every item stack are empty, so a tank
		// of fluid alone still counts as input.
		return fluid.isEmpty() && items.stream().allMatch(ItemStack::isEmpty);
	}
}
