// Stand-in for JEI 19 IRecipesGui: not served by a reachable registry; holds only the members this mod calls.
package mezz.jei.api.runtime;

import java.util.List;

import mezz.jei.api.recipe.RecipeType;

public interface IRecipesGui {
    void showTypes(List<RecipeType<?>> recipeTypes);
}
