// Stand-in for Minecraft 1.21.1 MerchantScreen, not served by a reachable registry.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.MerchantMenu;

public class MerchantScreen extends AbstractContainerScreen<MerchantMenu> {
    public MerchantScreen(MerchantMenu menu, net.minecraft.world.entity.player.Inventory playerInventory, net.minecraft.network.chat.Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 276;
    }

    /**
     * The background is left blank here, while Minecraft's merchant screen draws its background
     * texture.
     */
    @Override
    protected void renderBg(net.minecraft.client.gui.GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {}
}
