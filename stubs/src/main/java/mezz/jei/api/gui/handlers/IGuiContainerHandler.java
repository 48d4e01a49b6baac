// Stand-in for JEI 19 IGuiContainerHandler: not served by a reachable registry; holds only the members this mod calls.
package mezz.jei.api.gui.handlers;

import java.util.Collection;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public interface IGuiContainerHandler<T extends AbstractContainerScreen<?>> {
    Collection<IGuiClickableArea> getGuiClickableAreas(T containerScreen, double guiMouseX, double guiMouseY);
}
