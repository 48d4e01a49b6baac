// Stand-in for JEI 19 IRecipeTransferHandler, not served by a reachable registry.
package mezz.jei.api.recipe.transfer;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;

public interface IRecipeTransferHandler<C extends AbstractContainerMenu, R> {
    Class<? extends C> getContainerClass();
    java.util.Optional<MenuType<C>> getMenuType();
    mezz.jei.api.recipe.RecipeType<R> getRecipeType();
    IRecipeTransferError transferRecipe(C container, R recipe, IRecipeSlotsView recipeSlots, Player player, boolean maxTransfer, boolean doTransfer);
}
