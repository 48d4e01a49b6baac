// Stand-in for Minecraft 1.21.1 AbstractButton, not served by a reachable registry.
package net.minecraft.client.gui.components;

public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, net.minecraft.network.chat.Component message) { super(x, y, width, height, message); }
    public abstract void onPress();

    @Override
    public void onClick(double mouseX, double mouseY) { onPress(); }

    /**
     * Empty, whereas Minecraft draws the button sprite and label.
     */
    @Override
    protected void renderWidget(net.minecraft.client.gui.GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
}
