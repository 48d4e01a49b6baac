/*
 * Read-only display of a received mail. renderLabels reads four body lines and the sender from the
 * menu's mail stack through ReceivedMailItem on every frame and draws them in black at fixed
 * offsets. The default title and inventory labels are moved far off the panel so only these texts
 * show.
 */
package com.selbetra.flavorxiv.client.screen;

import com.selbetra.flavorxiv.item.ReceivedMailItem;
import com.selbetra.flavorxiv.menu.ReceivedMailMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class ReceivedMailScreen extends AbstractContainerScreen<ReceivedMailMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/gui/received_mail.png");

    /**
     * The size is set before init so the 176x128 panel is centred from it.
     */
    public ReceivedMailScreen(ReceivedMailMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        this.imageHeight = 128;
        // デフォルトラベルを非表示
        this.inventoryLabelX = 10000;
        this.inventoryLabelY = 10000;
        this.titleLabelX = 10000;
        this.titleLabelY = 10000;
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.leftPos;
        int y = this.topPos;
        
        // テクスチャを描画
        guiGraphics.blit(TEXTURE, x, y, 0, 0, this.imageWidth, this.imageHeight, 256, 256);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // ItemStackからメール情報を取得
        ItemStack mailStack = this.menu.getMailStack();
        
        // 各ラインを描画
        String line1 = ReceivedMailItem.getLine1(mailStack);
        String line2 = ReceivedMailItem.getLine2(mailStack);
        String line3 = ReceivedMailItem.getLine3(mailStack);
        String line4 = ReceivedMailItem.getLine4(mailStack);
        String sender = ReceivedMailItem.getSender(mailStack);
        
        // Lines are 11 px apart, the same spacing the compose screen uses for its body boxes.
        guiGraphics.drawString(this.font, line1, 30, 20, 0x000000, false);
        guiGraphics.drawString(this.font, line2, 30, 31, 0x000000, false);
        guiGraphics.drawString(this.font, line3, 30, 42, 0x000000, false);
        guiGraphics.drawString(this.font, line4, 30, 53, 0x000000, false);
        
        // 送信者を右寄せで描画（右端 x=157, y=74）
        int senderWidth = this.font.width(sender);
        // Right-aligned on x = 157: a 40 px sender name starts at 117.
        guiGraphics.drawString(this.font, sender, 157 - senderWidth, 74, 0x000000, false);
    }
    
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn first, then the container, then slot tooltips on top.
        this.renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }
}
