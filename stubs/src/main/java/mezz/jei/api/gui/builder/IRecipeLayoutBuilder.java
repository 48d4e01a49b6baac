// Stand-in for JEI 19 IRecipeLayoutBuilder, not served by a reachable registry.
package mezz.jei.api.gui.builder;

public interface IRecipeLayoutBuilder {
    IRecipeSlotBuilder addSlot(mezz.jei.api.recipe.RecipeIngredientRole role, int x, int y);
}
