// Stand-in for JEI 19 IRecipeCategory, not served by a reachable registry.
package mezz.jei.api.recipe.category;

import mezz.jei.api.gui.builder.*;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.*;

public interface IRecipeCategory<T> {
    RecipeType<T> getRecipeType();
    net.minecraft.network.chat.Component getTitle();
    int getWidth();
    int getHeight();
    mezz.jei.api.gui.drawable.IDrawable getIcon();
    void setRecipe(IRecipeLayoutBuilder builder, T recipe, IFocusGroup focuses);
    default void draw(T recipe, IRecipeSlotsView recipeSlotsView, net.minecraft.client.gui.GuiGraphics guiGraphics, double mouseX, double mouseY) {}
    default void getTooltip(ITooltipBuilder tooltip, T recipe, IRecipeSlotsView recipeSlotsView, double mouseX, double mouseY) {}
}
