// Stand-in for JEI 19 IRecipeCategoryRegistration, not served by a reachable registry.
package mezz.jei.api.registration;

public interface IRecipeCategoryRegistration {
    void addRecipeCategories(mezz.jei.api.recipe.category.IRecipeCategory<?>... recipeCategories);
    mezz.jei.api.helpers.IJeiHelpers getJeiHelpers();
}
