// Stand-in for JEI 19 IGuiClickableArea: not served by a reachable registry; holds only the members this mod calls.
package mezz.jei.api.gui.handlers;

import mezz.jei.api.recipe.IFocusFactory;
import mezz.jei.api.runtime.IRecipesGui;
import net.minecraft.client.renderer.Rect2i;

public interface IGuiClickableArea {
    Rect2i getArea();

    boolean isTooltipEnabled();

    void onClick(IFocusFactory focusFactory, IRecipesGui recipesGui);
}
