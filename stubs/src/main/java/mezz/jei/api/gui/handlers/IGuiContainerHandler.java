// Stand-in for JEI 19 IGuiContainerHandler, not served by a reachable registry.
package mezz.jei.api.gui.handlers;

public interface IGuiContainerHandler<T extends net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<?>> {
    java.util.Collection<IGuiClickableArea> getGuiClickableAreas(T containerScreen, double guiMouseX, double guiMouseY);
}
