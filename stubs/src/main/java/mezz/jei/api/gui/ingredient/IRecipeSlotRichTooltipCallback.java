// Stand-in for JEI 19 IRecipeSlotRichTooltipCallback: not served by a reachable registry; holds only the members this mod calls.
package mezz.jei.api.gui.ingredient;

import mezz.jei.api.gui.builder.ITooltipBuilder;

public interface IRecipeSlotRichTooltipCallback {
    void onRichTooltip(IRecipeSlotView recipeSlotView, ITooltipBuilder tooltip);
}
