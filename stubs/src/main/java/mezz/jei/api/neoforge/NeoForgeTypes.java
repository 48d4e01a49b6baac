// Stand-in for JEI 19 NeoForgeTypes, not served by a reachable registry.
package mezz.jei.api.neoforge;

import mezz.jei.api.ingredients.IIngredientType;

public class NeoForgeTypes {
    public static final IIngredientType<net.neoforged.neoforge.fluids.FluidStack> FLUID_STACK = new IIngredientType<>() {};
}
