// Stand-in for JEI 19 IRecipeRegistration, not served by a reachable registry.
package mezz.jei.api.registration;

public interface IRecipeRegistration {
    <T> void addRecipes(mezz.jei.api.recipe.RecipeType<T> recipeType, java.util.List<T> recipes);
}
