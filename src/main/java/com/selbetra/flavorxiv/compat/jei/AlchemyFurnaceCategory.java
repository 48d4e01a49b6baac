/*
 * Shows an alchemy furnace recipe in JEI as a 160 by 72 panel. setRecipe places the item inputs on
 * a grid, adds an optional fluid gauge on the left and puts the result on the right. draw paints
 * the background texture, a heat marker when the recipe needs heat, and the processing time.
 * getTooltip explains the heat requirement and the duration while the cursor is over the lower
 * right area. Both draw and getTooltip format the duration through AlchemyFurnaceScreen.seconds,
 * so the text and the tooltip show the same value.
 */
package com.selbetra.flavorxiv.compat.jei;

import com.selbetra.flavorxiv.alchemy.AlchemyFurnaceRecipe;
import com.selbetra.flavorxiv.client.screen.AlchemyFurnaceScreen;
import com.selbetra.flavorxiv.item.ModItems;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.neoforge.NeoForgeTypes;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

public final class AlchemyFurnaceCategory implements IRecipeCategory<RecipeHolder<AlchemyFurnaceRecipe>> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/gui/alchemy_furnace_jei.png");
    private final IDrawable icon;

    public AlchemyFurnaceCategory(IGuiHelper gui) {
        icon = gui.createDrawableItemStack(new ItemStack(ModItems.ALCHEMY_FURNACE.get()));
    }

    @Override public RecipeType<RecipeHolder<AlchemyFurnaceRecipe>> getRecipeType() { return XivJeiPlugin.ALCHEMY; }
    @Override public Component getTitle() { return Component.translatable("block.xiv_flavor.alchemy_furnace"); }
    @Override public int getWidth() { return 160; }
    @Override public int getHeight() { return 72; }
    @Override public IDrawable getIcon() { return icon; }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<AlchemyFurnaceRecipe> holder, IFocusGroup focuses) {
        var recipe = holder.value();
        for (int i = 0; i < recipe.inputs().size(); i++) {
            // Inputs fill rows of three slots, 18 pixels apart, starting at (37, 10). For example,
            // input index 4 lands in column 1, row 1, at x 55 and y 28. Every stack the ingredient
            // matches is added to its slot.
            builder.addSlot(RecipeIngredientRole.INPUT, 37 + (i % 3) * 18, 10 + (i / 3) * 18)
                    .addItemStacks(List.of(recipe.inputs().get(i).getItems()));
        }
        recipe.fluid().ifPresent(fluid -> {
            var slot = builder.addSlot(RecipeIngredientRole.INPUT, 10, 10)
                    .addIngredients(NeoForgeTypes.FLUID_STACK, List.of(fluid.getFluids()));
            // The gauge is 16 by 52 and its capacity is the recipe's own fluid amount, so the
            // fluid is drawn filling it.
            slot.setFluidRenderer(fluid.amount(), false, 16, 52);
        });
        builder.addSlot(RecipeIngredientRole.OUTPUT, 136, 28).addItemStack(recipe.result());
    }

    @Override
    public void draw(
            RecipeHolder<AlchemyFurnaceRecipe> holder, IRecipeSlotsView slots, GuiGraphics graphics,
            double mouseX, double mouseY) {
        // Copies the 160 by 72 panel from the left of a 177 by 72 sheet. The heat marker on the
        // next line is taken from the strip to its right, at u 162.
        graphics.blit(TEXTURE, 0, 0, 0, 0, 160, 72, 177, 72);
        if (holder.value().requiresHeat()) graphics.blit(TEXTURE, 136, 49, 162, 0, 14, 14, 177, 72);
        // The duration is centred on x 115 at y 56, beside the result column.
        graphics.drawCenteredString(
                Minecraft.getInstance().font,
                Component.translatable("gui.xiv_flavor.alchemy_furnace.duration",
                        AlchemyFurnaceScreen.seconds(holder.value().processingTime())),
                115, 56, 0xEEE5C0);
    }

    @Override
    public void getTooltip(
            ITooltipBuilder tooltip, RecipeHolder<AlchemyFurnaceRecipe> holder, IRecipeSlotsView slots,
            double mouseX, double mouseY) {
        // The hover box spans x 98 to 153 and y 46 to 68. It covers the heat marker at (136, 49)
        // and the centred duration text. Outside it, no lines are added.
        if (mouseX < 98 || mouseX >= 154 || mouseY < 46 || mouseY >= 69) return;
        tooltip.add(Component.translatable(holder.value().requiresHeat()
                ? "gui.xiv_flavor.alchemy_furnace.requires_heat"
                : "gui.xiv_flavor.alchemy_furnace.no_heat"));
        tooltip.add(Component.translatable("gui.xiv_flavor.alchemy_furnace.duration",
                AlchemyFurnaceScreen.seconds(holder.value().processingTime())));
    }
}
