/*
 * Client screen for writing a mail. init lays five borderless text boxes (a recipient and four
 * body lines) over a background texture, and a small square in that texture serves as the send
 * button. A left click on it reads the current box values and sends them to the server in one
 * ComposeMailSendPayload; beyond each box's character and pixel-width limits the screen checks
 * nothing itself. Key handling keeps printable keys inside the focused box so key bindings don't
 * fire while typing.
 */
package com.selbetra.flavorxiv.client.screen;

import com.selbetra.flavorxiv.menu.ComposeMailMenu;
import com.selbetra.flavorxiv.network.ComposeMailSendPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

public class ComposeMailScreen extends AbstractContainerScreen<ComposeMailMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/gui/compose_mail.png");
    
    // 送信ボタンの位置（テクスチャ座標）
    private static final int SEND_BUTTON_X = 154;
    /**
     * Offsets from leftPos/topPos; the hit box is half-open, covering 11 pixels on each axis.
     */
    private static final int SEND_BUTTON_Y = 146;
    private static final int SEND_BUTTON_WIDTH = 11;
    private static final int SEND_BUTTON_HEIGHT = 11;
    
    // テキストボックスコンポーネント
    private EditBox recipientBox;
    /**
     * Created in init; the null checks in onSendButtonClicked cover a click that arrives before
     * init.
     */
    private EditBox line1Box;
    private EditBox line2Box;
    private EditBox line3Box;
    private EditBox line4Box;

    /**
     * The size is set before init so the 176x252 panel is centred from it.
     */
    public ComposeMailScreen(ComposeMailMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        this.imageHeight = 252;
        // プレイヤーインベントリのラベルを非表示（Y座標を非常に大きくして画面外に）
        this.inventoryLabelY = 10000;
        // タイトルのY座標を上に移動
        this.titleLabelX = 8;
        this.titleLabelY = 8;
    }

    @Override
    protected void init() {
        super.init();
        
        int x = this.leftPos;
        int y = this.topPos;
        
        // 宛先テキストボックス（ヘッダー内の空欄に配置）
        recipientBox = new EditBox(this.font, x + 65, y + 32, 100, 10, 
                Component.translatable("gui.xiv_flavor.compose_mail.recipient"));
        // Both limits apply: at most 32 characters, and no more text than fits in 100 pixels, the
        // box's own width.
        recipientBox.setMaxLength(32);
        recipientBox.setBordered(false);
        recipientBox.setTextColor(0xFFFFFF);  // 白
        recipientBox.setTextColorUneditable(0xFFFFFF);
        applyWidthLimit(recipientBox, 100);
        this.addRenderableWidget(recipientBox);
        
        // Lines 1-4（本文エリア内、picture 59, 70, 81, 92）
        line1Box = createBodyLine(x + 19, y + 59, "gui.xiv_flavor.compose_mail.line1");
        line2Box = createBodyLine(x + 19, y + 70, "gui.xiv_flavor.compose_mail.line2");
        line3Box = createBodyLine(x + 19, y + 81, "gui.xiv_flavor.compose_mail.line3");
        line4Box = createBodyLine(x + 19, y + 92, "gui.xiv_flavor.compose_mail.line4");
        
        // 初期フォーカスを宛先に設定
        setInitialFocus(recipientBox);
        setFocused(recipientBox);
    }
    
    private void applyWidthLimit(EditBox box, int maxPixelWidth) {
        // EditBox applies the filter to the text an edit would produce and drops the edit if it
        // fails, so a line never grows wider than maxPixelWidth even when the character limit is
        // not reached.
        box.setFilter(text -> font.width(text) <= maxPixelWidth);
    }

    private EditBox createBodyLine(int x, int y, String key) {
        EditBox box = new EditBox(this.font, x, y, 138, 10, Component.translatable(key));
        // The 128 px filter is tighter than the 138 px box, so text stops 10 px short of its right
        // edge; wide glyphs hit this pixel cap before the 64-character limit.
        box.setMaxLength(64);
        box.setBordered(false);
        box.setTextColor(0xFFFFFF);  // 白
        box.setTextColorUneditable(0xFFFFFF);
        applyWidthLimit(box, 128);
        this.addRenderableWidget(box);
        return box;
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.leftPos;
        int y = this.topPos;
        
        // 背景テクスチャを描画
        guiGraphics.blit(TEXTURE, x, y, 0, 0, this.imageWidth, this.imageHeight, 256, 256);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // タイトルを描画
        guiGraphics.drawString(this.font, this.title, this.titleLabelX, this.titleLabelY, 0xFFFFFF, false);
        
        // 宛先ラベルを描画
        guiGraphics.drawString(this.font, Component.translatable("gui.xiv_flavor.compose_mail.recipient"), 
                8, 31, 0xFFFFFF, false);
        
        // 送信者名を右寄せで描画（右端 x=157, y=117）
        String senderName = this.minecraft != null && this.minecraft.player != null 
                ? this.minecraft.player.getName().getString() : "";
        int senderWidth = this.font.width(senderName);
        // Right-aligned on x = 157: a 30 px name starts at 127.
        guiGraphics.drawString(this.font, senderName, 157 - senderWidth, 117, 0xFFFFFF, false);
    }
    
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // 送信ボタンのクリック判定
        if (button == 0 && isMouseOverSendButton(mouseX, mouseY)) {
            onSendButtonClicked();
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }
    
    /**
     * マウスが送信ボタンの上にあるかどうかを判定
     */
    private boolean isMouseOverSendButton(double mouseX, double mouseY) {
        int buttonScreenX = this.leftPos + SEND_BUTTON_X;
        int buttonScreenY = this.topPos + SEND_BUTTON_Y;
        // With leftPos 100 the button spans 254 <= x < 265.
        return mouseX >= buttonScreenX && mouseX < buttonScreenX + SEND_BUTTON_WIDTH &&
               mouseY >= buttonScreenY && mouseY < buttonScreenY + SEND_BUTTON_HEIGHT;
    }
    
    /**
     * 送信ボタンがクリックされたときの処理
     */
    private void onSendButtonClicked() {
        String recipient = recipientBox != null ? recipientBox.getValue() : "";
        String line1 = line1Box != null ? line1Box.getValue() : "";
        String line2 = line2Box != null ? line2Box.getValue() : "";
        String line3 = line3Box != null ? line3Box.getValue() : "";
        String line4 = line4Box != null ? line4Box.getValue() : "";
        
        // サーバーにペイロードを送信
        PacketDistributor.sendToServer(new ComposeMailSendPayload(recipient, line1, line2, line3, line4));
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Printable keys (GLFW codes below 256) stay with a text box that takes input, so a key
        // binding such as the inventory key doesn't act while typing. Escape, Tab, Delete and the
        // other editing keys go on to the screen and the box.
        if (keyCode < 256 && getFocused() instanceof EditBox box && box.canConsumeInput()) {
            // The box's own return value is ignored and true is returned, so even a printable key
            // the box doesn't use is swallowed here.
            box.keyPressed(keyCode, scanCode, modifiers);
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        // EditBoxにすべての文字入力を任せる（スペースも含む）
        return super.charTyped(codePoint, modifiers);
    }
    
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        
        // 送信ボタンホバー時のツールチップ表示
        if (isMouseOverSendButton(mouseX, mouseY)) {
            guiGraphics.renderTooltip(this.font, 
                    Component.translatable("gui.xiv_flavor.compose_mail.send"), 
                    mouseX, mouseY);
        }
        
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }
}
