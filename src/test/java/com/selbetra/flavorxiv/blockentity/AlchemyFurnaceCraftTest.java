/*
 * Drives the alchemy furnace block entity through whole crafts on the running server, using the
 * flour-and-water starch glue recipe and two hand-built crystal recipes. Each test works in its
 * own x column near 4000, with a magma block under the furnace for heat. The furnace helper places
 * the furnace and the magma directly, then fills the tank and slot 0, while the first test builds
 * the same setup through player actions. Progress is observed only by ticking the shared server
 * and reading the slots, the tank, and the state name kept in the furnace's synced data.
 */
package com.selbetra.flavorxiv.blockentity;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbetra.flavorxiv.GameTestBase;
import com.selbetra.flavorxiv.alchemy.AlchemyFurnaceInput;
import com.selbetra.flavorxiv.alchemy.AlchemyFurnaceRecipe;
import com.selbetra.flavorxiv.block.ModBlocks;
import com.selbetra.flavorxiv.item.ModItems;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.crafting.SizedIngredient;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.Test;

class AlchemyFurnaceCraftTest extends GameTestBase {
    @Test
    void heatedFurnaceTurnsFlourAndWaterIntoGlueAfterItsProcessingTime() {
        // Furnace spot; the magma goes one block below it.
        BlockPos pos = new BlockPos(4000, 64, 0);
        level().setBlock(pos.below(), Blocks.MAGMA_BLOCK.defaultBlockState(), 3);
        player().moveTo(4000.5, 64.0, 2.5, 180.0F, 0.0F);
        player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ALCHEMY_FURNACE.get()));
        // Using the furnace item on the magma's top face places the furnace one block up, at pos.
        ModItems.ALCHEMY_FURNACE.get().useOn(new UseOnContext(player(), InteractionHand.MAIN_HAND, hit(pos.below())));
        BlockState state = level().getBlockState(pos);
        assertTrue(state.is(ModBlocks.ALCHEMY_FURNACE.get()));
        AlchemyFurnaceBlockEntity furnace = (AlchemyFurnaceBlockEntity) level().getBlockEntity(pos);

        player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WATER_BUCKET));
        // Using a water bucket on the furnace empties it into the tank, adding 1000 mB and giving
        // an empty bucket back.
        state.useItemOn(player().getMainHandItem(), level(), player(), InteractionHand.MAIN_HAND, hit(pos));
        assertEquals(1000, furnace.tank().getFluid().getAmount());
        assertTrue(player().getMainHandItem().is(Items.BUCKET));

        // Shift-clicks the flour from the hotbar into the inputs.
        player().getInventory().setItem(1, new ItemStack(ModItems.WHEAT_FLOUR.get(), 2));
        // Opening the furnace menu with an empty-handed use makes it the player's container menu,
        // which the click below acts on.
        state.useWithoutItem(level(), player(), hit(pos));
        // Menu slot 38 is taken to hold the hotbar flour; QUICK_MOVE is the shift-click.
        player().containerMenu.clicked(38, 0, ClickType.QUICK_MOVE, player());
        assertEquals(2, furnace.getItem(0).getCount());

        // The glue recipe takes 60 ticks: after 59 ticks the result slot is still empty, and the
        // 60th tick finishes the craft.
        tick(59);
        assertTrue(furnace.getItem(AlchemyFurnaceBlockEntity.RESULT_SLOT).isEmpty());
        tick(1);
        assertTrue(furnace.getItem(AlchemyFurnaceBlockEntity.RESULT_SLOT).is(ModItems.STARCH_GLUE.get()));
        // One craft uses both flour and 250 of the 1000 mB of water, leaving 750.
        assertTrue(furnace.getItem(0).isEmpty());
        assertEquals(750, furnace.tank().getFluid().getAmount());
    }

    @Test
    void heatOutlastsItsSourceForAWhileThenTheFurnaceWaits() {
        // Four flour makes two batches of two. The first tick runs while the magma is still there,
        // so the furnace takes on heat before its source goes.
        AlchemyFurnaceBlockEntity furnace = furnace(4030, new FluidStack(Fluids.WATER, 1000), new ItemStack(ModItems.WHEAT_FLOUR.get(), 4));
        tick(1);
        // Replacing the magma with stone removes the heat source; the furnace carries on with the
        // heat it has stored.
        level().setBlock(furnace.getBlockPos().below(), Blocks.STONE.defaultBlockState(), 3);
        tick(59);
        // Together with the first tick, these 59 make 60, which completes the first batch.
        assertEquals(1, furnace.getItem(AlchemyFurnaceBlockEntity.RESULT_SLOT).getCount());
        // The heat left after the magma went runs out 40 ticks into the second batch.
        tick(60);
        // Still only one glue: the second batch never finished, its two flour were not taken, and
        // the furnace reports that it lacks heat.
        assertEquals(1, furnace.getItem(AlchemyFurnaceBlockEntity.RESULT_SLOT).getCount());
        assertEquals(2, furnace.getItem(0).getCount());
        assertEquals("no_heat", state(furnace));
    }

    @Test
    void tooFewItemsOrTheWrongFluidMakeNothing() {
        // One flour is below the recipe's two, and lava is not the water the recipe asks for.
        AlchemyFurnaceBlockEntity fewItems = furnace(4032, new FluidStack(Fluids.WATER, 1000), new ItemStack(ModItems.WHEAT_FLOUR.get()));
        AlchemyFurnaceBlockEntity wrongFluid = furnace(4034, new FluidStack(Fluids.LAVA, 1000), new ItemStack(ModItems.WHEAT_FLOUR.get(), 2));
        // 61 ticks is more than a full 60-tick run, so any craft that could start would have
        // finished by now.
        tick(61);
        for (AlchemyFurnaceBlockEntity furnace : List.of(fewItems, wrongFluid)) {
            assertTrue(furnace.getItem(AlchemyFurnaceBlockEntity.RESULT_SLOT).isEmpty());
            // Neither furnace drains its tank, and both report idle rather than a fault state.
            assertEquals(1000, furnace.tank().getFluid().getAmount());
            assertEquals("idle", state(furnace));
        }
        // The inputs stay whole when the fluid doesn't match.
        assertEquals(2, wrongFluid.getItem(0).getCount());
    }

    @Test
    void theResultOnlyStacksOntoTheSameItem() {
        AlchemyFurnaceBlockEntity furnace = furnace(4036, new FluidStack(Fluids.WATER, 1000), new ItemStack(ModItems.WHEAT_FLOUR.get(), 2));
        // An emerald in the result slot can't take glue.
        furnace.setItem(AlchemyFurnaceBlockEntity.RESULT_SLOT, new ItemStack(Items.EMERALD));
        tick(61);
        // The furnace reports the blocked output and keeps both flour until the slot frees up.
        assertEquals("output_full", state(furnace));
        assertEquals(2, furnace.getItem(0).getCount());
        // With one glue already in the slot, a full 60-tick run stacks the new glue onto it,
        // making two.
        furnace.setItem(AlchemyFurnaceBlockEntity.RESULT_SLOT, new ItemStack(ModItems.STARCH_GLUE.get()));
        tick(60);
        assertEquals(2, furnace.getItem(AlchemyFurnaceBlockEntity.RESULT_SLOT).getCount());
        assertTrue(furnace.getItem(0).isEmpty());
    }

    @Test
    void mixedInputsFollowTheRecipe() {
        // Four of either crystal: two of each only counts when the recipe allows mixing.
        Ingredient crystals = Ingredient.of(ModItems.FIRE_CRYSTAL.get(), ModItems.ELEC_CRYSTAL.get());
        ItemStack fire = new ItemStack(ModItems.FIRE_CRYSTAL.get(), 2);
        AlchemyFurnaceInput twoOfEach = new AlchemyFurnaceInput(List.of(fire, new ItemStack(ModItems.ELEC_CRYSTAL.get(), 2)), FluidStack.EMPTY);
        // The two recipes differ only in the last argument, the mixed-input flag; each needs four
        // crystals of either kind, with no fluid, no heat and a single tick.
        AlchemyFurnaceRecipe mixed = new AlchemyFurnaceRecipe(List.of(new SizedIngredient(crystals, 4)), Optional.empty(), new ItemStack(ModItems.ELEC_SAND.get()), false, 1, true);
        AlchemyFurnaceRecipe single = new AlchemyFurnaceRecipe(List.of(new SizedIngredient(crystals, 4)), Optional.empty(), new ItemStack(ModItems.ELEC_SAND.get()), false, 1, false);
        // consumption gives how many items to take from each slot, or null when the input can't
        // meet the recipe; the mixed recipe takes 2 from each slot.
        assertArrayEquals(new int[] {2, 2}, mixed.consumption(twoOfEach));
        // Without mixing, one item type must supply all four, and neither type has more than two.
        assertNull(single.consumption(twoOfEach));
        // The same item in two slots is still one item.
        assertArrayEquals(new int[] {2, 0, 2}, single.consumption(new AlchemyFurnaceInput(List.of(fire, twoOfEach.getItem(1), fire.copy()), FluidStack.EMPTY)));
    }

    /** A furnace on magma holding the fluid and, in slot 0, the input. */
    private static AlchemyFurnaceBlockEntity furnace(int x, FluidStack fluid, ItemStack input) {
        // The magma goes under the furnace so it has heat from its first tick.
        BlockPos pos = new BlockPos(x, 64, 0);
        level().setBlock(pos.below(), Blocks.MAGMA_BLOCK.defaultBlockState(), 3);
        // The furnace is set straight into the level rather than placed by a player, so it uses
        // the default state.
        level().setBlock(pos, ModBlocks.ALCHEMY_FURNACE.get().defaultBlockState(), 3);
        AlchemyFurnaceBlockEntity furnace = (AlchemyFurnaceBlockEntity) level().getBlockEntity(pos);
        // EXECUTE fills the tank for real instead of only simulating the fill.
        furnace.tank().fill(fluid, IFluidHandler.FluidAction.EXECUTE);
        // Slot 0 is the first input slot.
        furnace.setItem(0, input);
        return furnace;
    }

    private static String state(AlchemyFurnaceBlockEntity furnace) {
        // STATES maps the numeric state held in the synced container data to its name, such as
        // idle, no_heat or output_full.
        return AlchemyFurnaceBlockEntity.STATES[furnace.data.get(AlchemyFurnaceBlockEntity.DATA_STATE)];
    }

    private static BlockHitResult hit(BlockPos pos) {
        // Aims at the centre of the block's top face, as a click from above would.
        return new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5), Direction.UP, pos, false);
    }
}
