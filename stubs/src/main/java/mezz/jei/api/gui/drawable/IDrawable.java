// Stand-in for JEI 19 IDrawable, not served by a reachable registry.
package mezz.jei.api.gui.drawable;

public interface IDrawable {
    int getWidth();
    int getHeight();
    void draw(net.minecraft.client.gui.GuiGraphics guiGraphics, int xOffset, int yOffset);
}
