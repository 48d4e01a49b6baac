// Stand-in for JEI 19 IGuiHelper, not served by a reachable registry.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.*;

public interface IGuiHelper {
    IDrawable createDrawableItemStack(net.minecraft.world.item.ItemStack ingredient);
    IDrawableStatic getRecipeArrow();
    IDrawableStatic getRecipePlusSign();
}
