// Stand-in for JEI 19 RecipeIngredientRole, not served by a reachable registry.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT, OUTPUT
}
