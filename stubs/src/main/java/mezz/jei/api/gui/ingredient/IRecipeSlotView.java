// Stand-in for JEI 19 IRecipeSlotView, not served by a reachable registry.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotView {
    mezz.jei.api.recipe.RecipeIngredientRole getRole();
    java.util.stream.Stream<net.minecraft.world.item.ItemStack> getItemStacks();
}
