/*
 * Places an alchemy furnace, opens it through its block and renders its screen into Recorder, a
 * GuiGraphics subclass that draws nothing. Recorder keeps the tooltip text, the width of each
 * furnace-texture blit keyed by its V offset, and a count of sprite blits used for fluid. The
 * tests read tank, progress, heat and state from those records, either halfway through a heated
 * job or on a cold empty furnace. A third test clicks the result slot through the server menu.
 */
package com.selbetra.flavorxiv.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbetra.flavorxiv.GameTestBase;
import com.selbetra.flavorxiv.block.ModBlocks;
import com.selbetra.flavorxiv.blockentity.AlchemyFurnaceBlockEntity;
import com.selbetra.flavorxiv.item.ModItems;
import com.selbetra.flavorxiv.menu.AlchemyFurnaceMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.Test;

class AlchemyFurnaceScreenTest extends GameTestBase {
    @Test
    void openingTheFurnaceShowsTankProgressHeatAndState() {
        // The magma block under the furnace is the only difference from the cold test that later
        // reports "Not heated".
        BlockPos pos = new BlockPos(4020, 64, 0);
        level().setBlock(pos.below(), Blocks.MAGMA_BLOCK.defaultBlockState(), 3);
        AlchemyFurnaceBlockEntity furnace = place(pos);
        // The tank is filled with 1000 mB of water, a tenth of the 10000 mB shown in the tooltip.
        furnace.tank().fill(new FluidStack(Fluids.WATER, 1000), IFluidHandler.FluidAction.EXECUTE);
        furnace.setItem(0, new ItemStack(ModItems.WHEAT_FLOUR.get(), 2));

        AlchemyFurnaceScreen screen = open(pos);
        // The server and client menus are separate objects, yet the client menu's furnace is the
        // very block entity placed here.
        AlchemyFurnaceMenu server = assertInstanceOf(AlchemyFurnaceMenu.class, player().containerMenu);
        AlchemyFurnaceMenu client = assertInstanceOf(AlchemyFurnaceMenu.class, game.minecraft.player.containerMenu);
        assertNotSame(server, client);
        assertSame(furnace, client.furnace());
        assertSame(client, screen.getMenu());

        // 30 or 31 ticks of 60 done, whichever the client has seen: the arrow is 11 of 22 pixels.
        tick(31);
        // The job lasts 60 ticks, and both flour items are still in slot 0 at its midpoint.
        assertEquals(60, client.duration());
        assertEquals(2, client.getSlot(0).getItem().getCount());
        // 176 by 187 is the size of the GUI; halving the free space centres it, so left and top
        // are its corner.
        int left = (screen.width - 176) / 2;
        int top = (screen.height - 187) / 2;
        // The mouse at (20, 30) from the corner is over the tank. The tooltip's first line is not
        // checked; its second line gives the amount.
        Recorder tank = render(screen, left + 20, top + 30);
        assertEquals("1000 / 10000 mB", tank.tooltip.get(1));
        // One sprite blit is counted for the 1000 mB of fluid.
        assertEquals(1, tank.fluidTiles);
        // Blits are keyed by V offset: the part at V 19 is drawn 11 wide and the part at V 39 is
        // drawn 14 wide.
        assertEquals(11, tank.widthByV.get(19.0F));
        assertEquals(14, tank.widthByV.get(39.0F));
        // At (150, 70) the tooltip shows the heat, and at (120, 50) it shows the working state.
        assertEquals(List.of("Heated", "Heat left: 5s"), render(screen, left + 150, top + 70).tooltip);
        assertEquals(List.of("Working"), render(screen, left + 120, top + 50).tooltip);
    }

    @Test
    void aColdEmptyFurnaceShowsAnEmptyTankNoHeatAndIdle() {
        // No magma is placed and nothing is filled here, so the furnace is cold and empty.
        BlockPos pos = new BlockPos(4040, 64, 0);
        place(pos);
        AlchemyFurnaceScreen screen = open(pos);
        int left = (screen.width - 176) / 2;
        int top = (screen.height - 187) / 2;
        Recorder tank = render(screen, left + 20, top + 30);
        assertEquals(List.of("Empty", "0 / 10000 mB"), tank.tooltip);
        assertEquals(0, tank.fluidTiles);
        // Every furnace-texture blit uses V 0, so neither part at V 19 nor the part at V 39 is
        // drawn.
        assertEquals(Set.of(0.0F), tank.widthByV.keySet());
        assertEquals(List.of("Not heated"), render(screen, left + 150, top + 70).tooltip);
        assertEquals(List.of("Idle"), render(screen, left + 120, top + 50).tooltip);
    }

    @Test
    void theResultSlotTakesNothingAndShiftClickSendsTheResultToTheInventory() {
        // Three starch glue items are placed in the result slot before the menu opens.
        BlockPos pos = new BlockPos(4042, 64, 0);
        place(pos).setItem(AlchemyFurnaceBlockEntity.RESULT_SLOT, new ItemStack(ModItems.STARCH_GLUE.get(), 3));
        open(pos);
        AbstractContainerMenu menu = player().containerMenu;
        // The block entity's result slot index is also used as the menu slot index. A shift-click
        // moves the whole stack of 3 into the player inventory, counted across all stacks.
        menu.clicked(AlchemyFurnaceBlockEntity.RESULT_SLOT, 0, ClickType.QUICK_MOVE, player());
        assertTrue(menu.getSlot(AlchemyFurnaceBlockEntity.RESULT_SLOT).getItem().isEmpty());
        assertEquals(3, player().getInventory().items.stream().filter(stack -> stack.is(ModItems.STARCH_GLUE.get())).mapToInt(ItemStack::getCount).sum());
        // Clicking the emptied result slot while carrying flour still leaves it empty, so the slot
        // accepts no item.
        menu.setCarried(new ItemStack(ModItems.WHEAT_FLOUR.get()));
        menu.clicked(AlchemyFurnaceBlockEntity.RESULT_SLOT, 0, ClickType.PICKUP, player());
        assertTrue(menu.getSlot(AlchemyFurnaceBlockEntity.RESULT_SLOT).getItem().isEmpty());
    }

    private static AlchemyFurnaceBlockEntity place(BlockPos pos) {
        // Flag 3 updates the block and notifies clients; the block entity created at that position
        // is cast to the furnace type.
        level().setBlock(pos, ModBlocks.ALCHEMY_FURNACE.get().defaultBlockState(), 3);
        return (AlchemyFurnaceBlockEntity) level().getBlockEntity(pos);
    }

    /**
     * Stands the player two blocks south of the furnace, facing north toward it with yaw 180. It
     * then uses the block through a hit on its top face and expects the furnace screen to be open
     * immediately.
     */
    private static AlchemyFurnaceScreen open(BlockPos pos) {
        player().moveTo(pos.getX() + 0.5, 64.0, pos.getZ() + 2.5, 180.0F, 0.0F);
        level().getBlockState(pos).useWithoutItem(level(), player(), new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5), Direction.UP, pos, false));
        return assertInstanceOf(AlchemyFurnaceScreen.class, game.minecraft.screen);
    }

    /**
     * A new Recorder per call keeps records from different mouse positions apart; rendering uses
     * partial tick 0.
     */
    private static Recorder render(AlchemyFurnaceScreen screen, int mouseX, int mouseY) {
        Recorder graphics = new Recorder();
        screen.render(graphics, mouseX, mouseY, 0.0F);
        return graphics;
    }

    /** Keeps the tooltip lines, the fluid tiles and the width of each part of the furnace texture drawn. */
    private static final class Recorder extends GuiGraphics {
        final List<String> tooltip = new ArrayList<>();
        /**
         * put keeps only the last width for each V offset, so repeated blits of one part overwrite
         * each other.
         */
        final Map<Float, Integer> widthByV = new HashMap<>();
        int fluidTiles;

        /**
         * Uses the game's own buffer source; the overrides below keep the tooltip and the tracked
         * blits from drawing.
         */
        Recorder() {
            super(game.minecraft, game.minecraft.renderBuffers().bufferSource());
        }

        /**
         * Records each tooltip line as plain text instead of drawing it; the image and position
         * are ignored.
         */
        @Override
        public void renderTooltip(Font font, List<Component> lines, Optional<?> image, int mouseX, int mouseY) {
            lines.forEach(line -> tooltip.add(line.getString()));
        }

        /**
         * Records only blits of the furnace texture, keyed by V offset; blits of any other texture
         * are dropped.
         */
        @Override
        public void blit(ResourceLocation atlas, int x, int y, float uOffset, float vOffset, int width, int height, int textureWidth, int textureHeight) {
            if (atlas.equals(AlchemyFurnaceScreen.TEXTURE)) widthByV.put(vOffset, width);
        }

        /**
         * Counts every sprite blit as one fluid tile, whatever the sprite or colour.
         */
        @Override
        public void blit(int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite, float red, float green, float blue, float alpha) {
            fluidTiles++;
        }
    }
}
