// Stand-in for JEI 19 IGuiHelper: not served by a reachable registry; holds only the members this mod calls.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import net.minecraft.world.item.ItemStack;

public interface IGuiHelper {
    IDrawable createDrawableItemStack(ItemStack ingredient);

    IDrawableStatic getRecipeArrow();

    IDrawableStatic getRecipePlusSign();
}
