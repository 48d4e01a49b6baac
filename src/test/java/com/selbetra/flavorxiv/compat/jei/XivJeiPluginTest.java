package com.selbetra.flavorxiv.compat.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbetra.flavorxiv.GameTestBase;
import com.selbetra.flavorxiv.alchemy.AlchemyFurnaceRecipe;
import com.selbetra.flavorxiv.alchemy.ModAlchemyRecipes;
import com.selbetra.flavorxiv.block.ModBlocks;
import com.selbetra.flavorxiv.client.TraderCatalogClient;
import com.selbetra.flavorxiv.client.screen.AlchemyFurnaceScreen;
import com.selbetra.flavorxiv.customtrade.TraderCatalog;
import com.selbetra.flavorxiv.customtrade.TraderKind;
import com.selbetra.flavorxiv.customtrade.TraderTrade;
import com.selbetra.flavorxiv.item.ModItems;
import com.selbetra.flavorxiv.menu.AlchemyFurnaceMenu;
import com.selbetra.flavorxiv.network.TraderCatalogPayload;

import java.util.List;
import java.util.Set;

import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.library.StandInJeiHost;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class XivJeiPluginTest extends GameTestBase {
    @Test
    @SuppressWarnings("unchecked")
    void alchemyCategoryListsTheFurnaceRecipesAndItsArrowAndTransferServeTheFurnace() {
        StandInJeiHost jei = game.jei;
        // The three loaded furnace recipes are compared with JEI's list as sets, so the order of
        // JEI's list is not checked.
        List<RecipeHolder<AlchemyFurnaceRecipe>> loaded = level().getRecipeManager().getAllRecipesFor(ModAlchemyRecipes.TYPE.get());
        assertEquals(3, loaded.size());
        assertEquals(Set.copyOf(loaded), Set.copyOf(jei.recipes.get(XivJeiPlugin.ALCHEMY)));
        assertInstanceOf(AlchemyFurnaceCategory.class, jei.categories.get(XivJeiPlugin.ALCHEMY));
        assertTrue(jei.catalysts.get(XivJeiPlugin.ALCHEMY).getFirst().is(ModItems.ALCHEMY_FURNACE.get()));

        // Places a furnace and right-clicks its top to open the menu; the client's current screen
        // must then be the furnace screen.
        BlockPos pos = new BlockPos(2150, 64, 0);
        level().setBlock(pos, ModBlocks.ALCHEMY_FURNACE.get().defaultBlockState(), 3);
        level().getBlockState(pos).useWithoutItem(level(), player(), new BlockHitResult(new Vec3(2150.5, 64.5, 0.5), Direction.UP, pos, false));
        AlchemyFurnaceScreen screen = assertInstanceOf(AlchemyFurnaceScreen.class, game.minecraft.screen);
        // At x 100, y 50 the host reports no clickable area, while at x 120 it reports one.
        // Clicking that area makes the runtime show exactly the alchemy recipe type.
        assertTrue(jei.clickableAreas(screen, 100.0, 50.0).isEmpty());
        jei.clickableAreas(screen, 120.0, 50.0).getFirst().onClick(jei.runtime, jei.runtime);
        assertEquals(List.of(XivJeiPlugin.ALCHEMY), jei.runtime.shownTypes);

        // The glue's water slot shows no items, so the transfer moves only the flour into the grid.
        RecipeHolder<AlchemyFurnaceRecipe> glue = loaded.stream().filter(r -> r.value().result().is(ModItems.STARCH_GLUE.get())).findFirst().orElseThrow();
        // The player gets 3 flour. After the transfer, 2 sit in grid slot 0 and 1 stays in the
        // inventory, as the last two asserts check.
        player().getInventory().add(new ItemStack(ModItems.WHEAT_FLOUR.get(), 3));
        AlchemyFurnaceMenu menu = (AlchemyFurnaceMenu) player().containerMenu;
        // The host stores handlers untyped, so this cast is unchecked, which is why the method
        // suppresses that warning.
        var transfer = (IRecipeTransferHandler<AlchemyFurnaceMenu, RecipeHolder<AlchemyFurnaceRecipe>>) jei.transferHandlers.get(XivJeiPlugin.ALCHEMY).getFirst();
        // Under JEI's API a null result means the transfer raised no error. maxTransfer is false
        // and doTransfer is true, so the items are actually moved, not only checked.
        assertNull(transfer.transferRecipe(menu, glue, jei.layout(XivJeiPlugin.ALCHEMY, glue), player(), false, true));
        assertTrue(ItemStack.matches(new ItemStack(ModItems.WHEAT_FLOUR.get(), 2), menu.getSlot(0).getItem()));
        assertEquals(1, player().getInventory().items.stream().filter(s -> s.is(ModItems.WHEAT_FLOUR.get())).mapToInt(ItemStack::getCount).sum());
    }

    @Test
    void eachTraderCategoryHoldsTheCatalogTradesAndFollowsANewCatalog() {
        StandInJeiHost jei = game.jei;
        // For every group, JEI's list must be non-empty and must equal the client snapshot
        // filtered by that group, in the same order.
        for (TraderJeiGroup group : TraderJeiGroup.values()) {
            assertInstanceOf(TraderJeiCategory.class, jei.categories.get(group.recipeType()));
            List<Object> shown = jei.recipes.get(group.recipeType());
            assertFalse(shown.isEmpty(), group.id());
            assertEquals(TraderCatalogClient.snapshot().stream().filter(group::contains).toList(), shown);
        }
        // After a one-trade catalog is sent, the MOG_TRADER list holds exactly that honey bun
        // trade and every other group's list is empty.
        PacketDistributor.sendToPlayer(player(), new TraderCatalogPayload(List.of(
                new TraderTrade(TraderKind.MOG_TRADER, new ItemStack(Items.EMERALD, 3), ItemStack.EMPTY, new ItemStack(ModItems.HONEY_BUN.get()), false))));
        try {
            for (TraderJeiGroup group : TraderJeiGroup.values()) {
                List<Object> shown = jei.recipes.get(group.recipeType());
                assertEquals(group == TraderJeiGroup.MOG_TRADER ? TraderCatalogClient.snapshot() : List.of(), shown, group.id());
            }
            assertTrue(((TraderTrade) jei.recipes.get(TraderJeiGroup.MOG_TRADER.recipeType()).getFirst()).result().is(ModItems.HONEY_BUN.get()));
        } finally {
            // Sends the server's current snapshot back, so the client catalog and the JEI lists
            // return to the loaded trades.
            PacketDistributor.sendToPlayer(player(), new TraderCatalogPayload(TraderCatalog.createSnapshot()));
        }
    }
}
