// Stand-in for JEI 19 IRecipeCatalystRegistration, not served by a reachable registry.
package mezz.jei.api.registration;

public interface IRecipeCatalystRegistration {
    void addRecipeCatalyst(net.minecraft.world.item.ItemStack ingredient, mezz.jei.api.recipe.RecipeType<?>... recipeTypes);
}
