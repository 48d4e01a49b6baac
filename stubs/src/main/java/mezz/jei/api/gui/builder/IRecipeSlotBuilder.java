// Stand-in for JEI 19 IRecipeSlotBuilder, not served by a reachable registry.
package mezz.jei.api.gui.builder;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotBuilder {
    IRecipeSlotBuilder addItemStack(ItemStack itemStack);
    IRecipeSlotBuilder addItemStacks(List<ItemStack> itemStacks);
    <I> IRecipeSlotBuilder addIngredients(mezz.jei.api.ingredients.IIngredientType<I> ingredientType, List<I> ingredients);
    IRecipeSlotBuilder setFluidRenderer(long capacity, boolean showCapacity, int width, int height);
    IRecipeSlotBuilder setStandardSlotBackground();
    IRecipeSlotBuilder addRichTooltipCallback(mezz.jei.api.gui.ingredient.IRecipeSlotRichTooltipCallback tooltipCallback);
}
