// Stand-in for JEI 19 IRecipeTransferInfo, not served by a reachable registry.
package mezz.jei.api.recipe.transfer;

import java.util.*;
import net.minecraft.world.inventory.*;

public interface IRecipeTransferInfo<C extends AbstractContainerMenu, R> {
    Class<? extends C> getContainerClass();
    Optional<MenuType<C>> getMenuType();
    mezz.jei.api.recipe.RecipeType<R> getRecipeType();
    List<Slot> getRecipeSlots(C container, R recipe);
    List<Slot> getInventorySlots(C container, R recipe);
}
