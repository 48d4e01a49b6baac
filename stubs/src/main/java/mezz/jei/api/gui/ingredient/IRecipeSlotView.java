// Stand-in for JEI 19 IRecipeSlotView: not served by a reachable registry; holds only the members this mod calls.
package mezz.jei.api.gui.ingredient;

import java.util.stream.Stream;

import mezz.jei.api.recipe.RecipeIngredientRole;
import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotView {
    RecipeIngredientRole getRole();

    Stream<ItemStack> getItemStacks();
}
