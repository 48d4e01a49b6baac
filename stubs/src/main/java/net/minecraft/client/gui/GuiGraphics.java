// Stand-in for Minecraft 1.21.1 GuiGraphics, not served by a reachable registry.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Draws nothing: blit, fill, scissor, tooltip and item calls have empty bodies, unlike Minecraft,
 * where they render; drawString only returns the end x.
 */
public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(Minecraft minecraft, net.minecraft.client.renderer.MultiBufferSource.BufferSource bufferSource) { this.minecraft = minecraft; }
    public PoseStack pose() { return pose; }

    public void blit(ResourceLocation atlas, int x, int y, int uOffset, int vOffset, int width, int height) {
        blit(atlas, x, y, uOffset, vOffset, width, height, 256, 256);
    }

    public void blit(ResourceLocation atlas, int x, int y, float uOffset, float vOffset, int width, int height, int textureWidth, int textureHeight) {
    }

    public void blit(int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite, float red, float green, float blue, float alpha) {
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {}
    public void hLine(int minX, int maxX, int y, int color) { fill(Math.min(minX, maxX), y, Math.max(minX, maxX) + 1, y + 1, color); }
    public void vLine(int x, int minY, int maxY, int color) { fill(x, Math.min(minY, maxY) + 1, x + 1, Math.max(minY, maxY), color); }
    public void enableScissor(int minX, int minY, int maxX, int maxY) {}
    public void disableScissor() {}

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        return text == null ? 0 : x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void renderTooltip(Font font, List<Component> lines, Optional<?> image, int mouseX, int mouseY) {}

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        renderTooltip(font, List.of(text), Optional.empty(), mouseX, mouseY);
    }

    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
        renderTooltip(font, net.minecraft.client.gui.screens.Screen.getTooltipFromItem(minecraft, stack), Optional.empty(), mouseX, mouseY);
    }

    public void renderFakeItem(ItemStack stack, int x, int y) {}
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) { renderItemDecorations(font, stack, x, y, null); }
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y, String text) {}
}
