// Stand-in for JEI 19 IRecipeManager, not served by a reachable registry.
package mezz.jei.api.recipe;

import java.util.*;

public interface IRecipeManager {
    <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes);
    <T> void hideRecipes(RecipeType<T> recipeType, Collection<T> recipes);
}
