// Stand-in for JEI 19 IRecipesGui, not served by a reachable registry.
package mezz.jei.api.runtime;

public interface IRecipesGui {
    void showTypes(java.util.List<mezz.jei.api.recipe.RecipeType<?>> recipeTypes);
}
