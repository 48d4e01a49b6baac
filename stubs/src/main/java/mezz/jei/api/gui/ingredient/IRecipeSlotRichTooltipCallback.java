// Stand-in for JEI 19 IRecipeSlotRichTooltipCallback, not served by a reachable registry.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotRichTooltipCallback {
    void onRichTooltip(IRecipeSlotView recipeSlotView, mezz.jei.api.gui.builder.ITooltipBuilder tooltip);
}
