// Stand-in for JEI 19 IRecipeSlotsView: not served by a reachable registry; holds only the members this mod calls.
package mezz.jei.api.gui.ingredient;

import java.util.List;

public interface IRecipeSlotsView {
    List<IRecipeSlotView> getSlotViews();
}
