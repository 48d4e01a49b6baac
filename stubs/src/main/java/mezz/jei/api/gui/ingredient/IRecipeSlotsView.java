// Stand-in for JEI 19 IRecipeSlotsView, not served by a reachable registry.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
    java.util.List<IRecipeSlotView> getSlotViews();
}
