/*
 * Client screen for the alchemy furnace menu. Each frame it draws the background texture, then
 * overlays built from the menu's state: the tank's fluid as a tinted, clipped column, a progress
 * arrow sized from progress over duration, and a heat icon. After the normal container render,
 * render adds one hover tooltip for the tank, the heat indicator or the progress arrow. All
 * positions are pixel offsets from leftPos/topPos, so the texture layout and these hit boxes must
 * be changed together.
 */
package com.selbetra.flavorxiv.client.screen;

import com.selbetra.flavorxiv.blockentity.AlchemyFurnaceBlockEntity;
import com.selbetra.flavorxiv.menu.AlchemyFurnaceMenu;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.FluidStack;

/** Alchemy Furnace GUI */
public final class AlchemyFurnaceScreen extends AbstractContainerScreen<AlchemyFurnaceMenu> {
    /**
     * Holds both the 176x187 panel at (0,0) and the overlay pieces (arrow, heat icon) that
     * renderBg copies from further right at u=180.
     */
    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/gui/alchemy_furnace.png");

    /**
     * The size is set before init runs, because AbstractContainerScreen centres the panel from
     * imageWidth/imageHeight when it computes leftPos/topPos; inventoryLabelY is also read by
     * renderLabels below.
     */
    public AlchemyFurnaceScreen(AlchemyFurnaceMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        imageWidth = 176;
        imageHeight = 187;
        inventoryLabelY = 91;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight);

        // Draw the tank's fluid
        drawFluid(graphics, menu.furnace().tank().getFluid(), leftPos + 17, topPos + 26, 16, 52);

        // Progress arrow, fills left to right
        int w = (int) ((long) menu.progress() * 22 / menu.duration());
        if (w > 0) {
            graphics.blit(TEXTURE, leftPos + 111, topPos + 44, 180, 19, w, 16);
        }

        // Heat indicator
        if (menu.heated()) graphics.blit(TEXTURE, leftPos + 145, topPos + 65, 180, 39, 14, 14);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // Label coordinates are relative to the panel origin, since container labels are drawn
        // with the pose already translated to leftPos/topPos.
        graphics.drawString(font, title, 8, 7, 0xEEE5C0, false);
        graphics.drawString(font, playerInventoryTitle, 8, inventoryLabelY, 0xEEE5C0, false);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Tooltips are drawn after super.render so they sit above slots and widgets; the else-if
        // chain means at most one custom tooltip shows.
        super.render(graphics, mouseX, mouseY, partialTick);
        renderTooltip(graphics, mouseX, mouseY);
        int x = mouseX - leftPos;
        int y = mouseY - topPos;
        // Each hover box is one pixel larger on every side than what it covers: the gauge is drawn
        // at x 17..32, y 26..77, and it is hit-tested at 16..33 and 25..78.
        if (x >= 16 && x < 34 && y >= 25 && y < 79) {
            FluidStack fluid = menu.furnace().tank().getFluid();
            graphics.renderTooltip(font, List.of(
                    fluid.isEmpty()
                            ? Component.translatable("gui.xiv_flavor.alchemy_furnace.empty")
                            : fluid.getHoverName(),
                    Component.translatable("gui.xiv_flavor.alchemy_furnace.fluid_amount",
                            fluid.getAmount(), AlchemyFurnaceBlockEntity.CAPACITY)
            ), Optional.empty(), mouseX, mouseY);
        } else if (x >= 143 && x < 161 && y >= 63 && y < 80) {
            Component heat = Component.translatable(menu.heated()
                    ? "gui.xiv_flavor.alchemy_furnace.heated"
                    : "gui.xiv_flavor.alchemy_furnace.unheated");
            // The remaining-time line is added only when heatSeconds is positive, so an expired
            // heat shows the state line alone.
            List<Component> lines = menu.heatSeconds() > 0
                    ? List.of(heat, Component.translatable("gui.xiv_flavor.alchemy_furnace.heat_remaining", menu.heatSeconds()))
                    : List.of(heat);
            graphics.renderTooltip(font, lines, Optional.empty(), mouseX, mouseY);
        } else if (x >= 110 && x < 134 && y >= 43 && y < 61) {
            // The key is built by appending processingState(), so every state value the menu can
            // report needs a matching translation entry.
            graphics.renderTooltip(font, List.of(Component.translatable("gui.xiv_flavor.alchemy_furnace.state." + menu.processingState())), Optional.empty(), mouseX, mouseY);
        }
    }

    /**
     * Converts ticks to seconds at 20 ticks per second: 40 gives "2", 45 gives "2.25"; Locale.ROOT
     * keeps the decimal point a dot whatever the player's locale.
     */
    public static String seconds(int ticks) {
        return ticks % 20 == 0 ? Integer.toString(ticks / 20)
                : String.format(Locale.ROOT, "%.2f", ticks / 20.0);
    }

    /**
     * Returns without drawing when the stack is empty or the fluid type has no still texture.
     */
    private static void drawFluid(GuiGraphics graphics, FluidStack fluid, int x, int y, int w, int h) {
        if (fluid.isEmpty()) return;
        IClientFluidTypeExtensions fluidType = IClientFluidTypeExtensions.of(fluid.getFluid());
        ResourceLocation still = fluidType.getStillTexture(fluid);
        if (still == null) return;
        TextureAtlasSprite sprite = Minecraft.getInstance().getTextureAtlas(TextureAtlas.LOCATION_BLOCKS).apply(still);
        int argb = fluidType.getTintColor(fluid);
        // The tint is packed ARGB; >>> plus the mask reads the top byte as an unsigned alpha.
        float alpha = ((argb >>> 24) & 0xFF) / 255.0F;
        float red = ((argb >> 16) & 0xFF) / 255.0F;
        float green = ((argb >> 8) & 0xFF) / 255.0F;
        float blue = (argb & 0xFF) / 255.0F;
        // The height rounds up and is clamped to 1..h, so any nonzero amount shows at least one
        // pixel and an amount above CAPACITY cannot overflow the gauge; a quarter-full tank gives
        // ceil(52*0.25) = 13 px.
        int filled = Math.clamp((int) Math.ceil(h * (double) fluid.getAmount() / AlchemyFurnaceBlockEntity.CAPACITY), 1, h);
        // The scissor keeps only the filled strip at the bottom of the gauge, so the loop may draw
        // whole 16 px tiles.
        graphics.enableScissor(x, y + h - filled, x + w, y + h);
        // Tiles stack upward from the bottom edge; with 13 px filled, one tile at y+h-16 is drawn
        // and the scissor shows its lowest 13 rows.
        for (int drawn = 0; drawn < filled; drawn += 16)
            graphics.blit(x, y + h - drawn - 16, 0, w, 16, sprite, red, green, blue, alpha);
        graphics.disableScissor();
    }
}
