package com.selbetra.flavorxiv.client.screen;

import com.selbetra.flavorxiv.menu.MogMailboxMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * Mailbox screen over MogMailboxMenu: the three mail slots in one row above the player inventory.
 */
public class MogMailboxScreen extends AbstractContainerScreen<MogMailboxMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/gui/mog_mailbox.png");

    /**
     * The 183-pixel height fits the menu's hotbar row at y 159; the inventory label sits above the
     * main rows at y 101.
     */
    public MogMailboxScreen(MogMailboxMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        this.imageHeight = 183;
        this.inventoryLabelY = 90;
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.blit(TEXTURE, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, 256, 256);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }
}
