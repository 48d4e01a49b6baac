// Stand-in for JEI 19 IGuiClickableArea, not served by a reachable registry.
package mezz.jei.api.gui.handlers;

public interface IGuiClickableArea {
    net.minecraft.client.renderer.Rect2i getArea();
    boolean isTooltipEnabled();
    void onClick(mezz.jei.api.recipe.IFocusFactory focusFactory, mezz.jei.api.runtime.IRecipesGui recipesGui);
}
