// Stand-in for JEI 19 IRecipeTransferHandlerHelper, not served by a reachable registry.
package mezz.jei.api.recipe.transfer;

import java.util.*;
import mezz.jei.api.gui.ingredient.*;
import net.minecraft.world.inventory.*;

public interface IRecipeTransferHandlerHelper {
    <C extends AbstractContainerMenu, R> IRecipeTransferInfo<C, R> createBasicRecipeTransferInfo(
            Class<? extends C> containerClass, MenuType<C> menuType, mezz.jei.api.recipe.RecipeType<R> recipeType,
            int recipeSlotStart, int recipeSlotCount, int inventorySlotStart, int inventorySlotCount);

    <C extends AbstractContainerMenu, R> IRecipeTransferHandler<C, R> createUnregisteredRecipeTransferHandler(IRecipeTransferInfo<C, R> recipeTransferInfo);
    IRecipeSlotsView createRecipeSlotsView(List<IRecipeSlotView> slotViews);
}
