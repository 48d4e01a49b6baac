/*
 * Shows one trader's trades in JEI as a 120 by 28 row holding one or two cost slots, an arrow and
 * a result slot. A TraderJeiGroup supplies the recipe type, the title key and the icon, so one
 * class serves every group. setRecipe and draw each recompute whether the trade has a second cost.
 * They must agree, because the slot positions and the arrow and plus sign positions all come from
 * that same flag.
 */
package com.selbetra.flavorxiv.compat.jei;

import com.selbetra.flavorxiv.customtrade.TraderTrade;
import com.selbetra.flavorxiv.item.ModItems;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class TraderJeiCategory implements IRecipeCategory<TraderTrade> {
    private final TraderJeiGroup group;
    private final IDrawable icon;
    private final IDrawable arrow;
    private final IDrawable plus;

    public TraderJeiCategory(TraderJeiGroup group, IGuiHelper gui) {
        this.group = group;
        icon = gui.createDrawableItemStack(iconStack(group));
        arrow = gui.getRecipeArrow();
        plus = gui.getRecipePlusSign();
    }

    /**
     * The switch expression has no default, so every TraderKind constant needs a case here or the
     * code does not compile. Both HoneyBLovely groups get the same icon because the lookup goes by
     * trader kind.
     */
    public static ItemStack iconStack(TraderJeiGroup group) {
        return new ItemStack(switch (group.trader()) {
            case CRYSTALING_WAY -> ModItems.CRYSTALING_WAY_DEPLOYER.get();
            case WICKED_THUNDER -> ModItems.EUTROPE_DEPLOYER.get();
            case HONEY_B_LOVELY -> ModItems.EGGS_BASKET.get();
            case MOG_TRADER -> ModItems.MOG_TRADER_SPAWN_EGG.get();
        });
    }

    @Override public RecipeType<TraderTrade> getRecipeType() { return group.recipeType(); }
    @Override public Component getTitle() { return Component.translatable("jei.xiv_flavor.trade." + group.id()); }
    @Override public int getWidth() { return 120; }
    @Override public int getHeight() { return 28; }
    @Override public IDrawable getIcon() { return icon; }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, TraderTrade trade, IFocusGroup focuses) {
        // With a second cost, the first slot moves from x 20 to x 4 and the result from x 84 to x
        // 100, leaving x 36 free for the second cost. Each stack is copied, so the slots hold
        // their own stacks rather than the trade's.
        boolean pair = !trade.secondCost().isEmpty();
        builder.addSlot(RecipeIngredientRole.INPUT, pair ? 4 : 20, 6)
                .setStandardSlotBackground()
                .addItemStack(trade.firstCost().copy());
        if (pair) {
            builder.addSlot(RecipeIngredientRole.INPUT, 36, 6)
                    .setStandardSlotBackground()
                    .addItemStack(trade.secondCost().copy());
        }
        IRecipeSlotBuilder output = builder.addSlot(RecipeIngredientRole.OUTPUT, pair ? 100 : 84, 6)
                .setStandardSlotBackground()
                .addItemStack(trade.result().copy());
        // Only random trades get the extra tooltip line on their result slot.
        if (trade.random()) output.addRichTooltipCallback((slot, tooltip) -> tooltip.add(Component.translatable(
                        "jei.xiv_flavor.trade.random.tooltip")));
    }

    @Override
    public void draw(
            TraderTrade trade, IRecipeSlotsView slots, GuiGraphics graphics,
            double mouseX, double mouseY) {
        boolean pair = !trade.secondCost().isEmpty();
        // The arrow and plus sign are centred on a point by subtracting half their own size. Row
        // centre y 14 matches slots at y 6 plus half a slot. The arrow sits at x 76 or x 60,
        // between the last cost and the result, and the plus sign sits at x 28, between the cost
        // slots at x 4 and x 36.
        arrow.draw(graphics, (pair ? 76 : 60) - arrow.getWidth() / 2, 14 - arrow.getHeight() / 2);
        if (!trade.secondCost().isEmpty()) {
            plus.draw(graphics, 28 - plus.getWidth() / 2, 14 - plus.getHeight() / 2);
        }
    }
}
