/*
 * Drives the Portable Stone as a player would: use on a Mini Aetheryte saves a return point,
 * holding use for 40 ticks moves the player onto it, and sneak-use lists the saved mailbox and
 * return point. Each test starts with the player's XivPortableStone data removed, no item cooldown
 * and a new stone in slot 0; afterwards the placed blocks are removed, any held use is stopped and
 * Shift is released. Helpers wait on the item cooldown between actions, so each step's message is
 * checked on its own.
 */
package com.selbetra.flavorxiv.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.selbetra.flavorxiv.GameTestBase;
import com.selbetra.flavorxiv.block.ModBlocks;
import com.selbetra.flavorxiv.config.FlavorXivCommonConfig;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PortableStoneTest extends GameTestBase {
    /**
     * The Nether test reuses these coordinates, so its aetheryte sits at the same x and z.
     */
    private static final BlockPos AETHERYTE = new BlockPos(3100, 64, 0);
    private static final BlockPos MAILBOX = new BlockPos(3110, 64, 0);

    // A player who never used a stone, holding one.
    @BeforeEach
    void freshStone() {
        player().getPersistentData().remove("XivPortableStone");
        waitForCooldown();
        // Slot 0 is the held slot, so getMainHandItem returns this stone.
        player().getInventory().setItem(0, new ItemStack(stone()));
    }

    @AfterEach
    void clearArea() {
        // The cells above the aetheryte are cleared too, since the refusal test places stone on
        // top of it.
        for (BlockPos pos : List.of(AETHERYTE, AETHERYTE.above(), AETHERYTE.above(2), MAILBOX)) level().removeBlock(pos, false);
        player().stopUsingItem();
        // Releases Shift, which the tooltip test holds down through this key code.
        InputConstants.setKeyDown(340, false);
    }

    @Test
    void usingTheStoneOnAMiniAetheryteSavesItAsTheReturnPoint() {
        useOn(place(level(), AETHERYTE));
        assertEquals(List.of("Return point saved."), messages(player()));
        waitForCooldown();
        query();
        // The listing prints several lines, so only the last, the return point, is checked.
        assertEquals("Return point: Overworld 3100, 64, 0", messages(player()).getLast());
    }

    @Test
    void holdingUseFor40TicksReturnsOnTopOfThePointWithTheConfiguredCooldown() {
        useOn(place(level(), AETHERYTE));
        waitForCooldown();
        // The player is moved 50 blocks away so the teleport shows in the x coordinate.
        player().moveTo(3150.5, 64.0, 0.5, 0.0F, 0.0F);
        FlavorXivCommonConfig.PORTABLE_STONE_RETURN_COOLDOWN_TICKS.set(60);
        try {
            messages(player());
            use();
            // After 39 ticks the player has not moved; the 40th lands them at the block centre one
            // above the aetheryte, 3100.5, 65.0, 0.5.
            tick(39);
            assertEquals(3150.5, player().getX());
            tick(1);
            assertEquals(new Vec3(3100.5, 65.0, 0.5), player().position());
            assertEquals(List.of("You have returned."), messages(player()));
            waitForCooldown();
            // Once the item cooldown clears, this use is still refused with the return cooldown
            // message; after a further wait, use begins again.
            use();
            assertEquals(List.of("Return is cooling down."), messages(player()));
            waitForCooldown();
            use();
            assertTrue(player().isUsingItem());
        } finally {
            // Restored in finally so a failed assertion does not leave the 60-tick cooldown for
            // later tests.
            FlavorXivCommonConfig.PORTABLE_STONE_RETURN_COOLDOWN_TICKS.set(FlavorXivCommonConfig.PORTABLE_STONE_RETURN_COOLDOWN_TICKS.getDefault());
        }
    }

    @Test
    void sneakUseListsTheMailboxAndTheReturnPointOnceInAWhile() {
        level().setBlock(MAILBOX, ModBlocks.MOG_MAILBOX.get().defaultBlockState(), 3);
        player().setShiftKeyDown(true);
        // A sneak-use with no item binds the mailbox, which gives the listing its mailbox line.
        level().getBlockState(MAILBOX).useWithoutItem(level(), player(), hit(MAILBOX));
        player().setShiftKeyDown(false);
        messages(player());
        query();
        assertEquals(List.of("Saved locations:", "Mailbox: Overworld 3110, 64, 0", "Return point: not recorded"), messages(player()));
        waitForCooldown();
        // A second listing right after the item cooldown ends is still refused, so listings have a
        // longer wait of their own.
        query();
        assertEquals(List.of("Please wait a moment."), messages(player()));
    }

    @Test
    void returnIsRefusedWithoutAPointOrASafeLandingAndBindingOutsideTheOverworld() {
        use();
        assertFalse(player().isUsingItem());
        waitForCooldown();
        useOn(place(level(), AETHERYTE));
        // A block on top of the aetheryte leaves no room to land, so the return after 40 ticks is
        // refused.
        level().setBlock(AETHERYTE.above(), Blocks.STONE.defaultBlockState(), 3);
        waitForCooldown();
        use();
        tick(40);
        // With the aetheryte and the block above both gone the return is refused again, and the
        // player stays at x 0.5.
        level().removeBlock(AETHERYTE, false);
        level().removeBlock(AETHERYTE.above(), false);
        waitForCooldown();
        use();
        tick(40);
        assertEquals(0.5, player().getX());
        ServerLevel nether = game.server.getLevel(Level.NETHER);
        player().teleportTo(nether, 3100.5, 65.0, 2.5, 0.0F, 0.0F);
        waitForCooldown();
        useOn(place(nether, AETHERYTE));
        nether.removeBlock(AETHERYTE, false);
        assertEquals(List.of("No return point saved.", "Return point saved.", "The return point is not safe.", "The return point is not safe.",
                "You can only bind in the Overworld."), messages(player()));
    }

    @Test
    void theTooltipSummarisesAndShiftShowsDetails() {
        ItemStack stack = player().getMainHandItem();
        assertEquals(List.of("Portable Stone", "Returns you to a Mini Aetheryte.", "Hold Shift for details."), tooltip(stack));
        InputConstants.setKeyDown(340, true);
        assertEquals(List.of("Portable Stone", "Use on a Mini Aetheryte: save a return point", "Overworld only.", "",
                "Hold use: return to the saved point", "Sneak and use: list your saved locations"), tooltip(stack));
    }

    private static Item stone() {
        return ModItems.PORTABLE_STONE.get();
    }

    private static void waitForCooldown() {
        while (player().getCooldowns().isOnCooldown(stone())) tick(1);
    }

    /**
     * Flag 3 notifies neighbours and sends the change to clients.
     */
    private static BlockPos place(Level level, BlockPos pos) {
        level.setBlock(pos, ModBlocks.MINI_AETHERYTE.get().defaultBlockState(), 3);
        return pos;
    }

    private static BlockHitResult hit(BlockPos pos) {
        return new BlockHitResult(Vec3.atBottomCenterOf(pos), Direction.UP, pos, false);
    }

    // As the game does: the block first, then the item when the block lets the click through.
    private static void useOn(BlockPos pos) {
        Level level = player().level();
        BlockState state = level.getBlockState(pos);
        // Only when neither the item-on-block action nor the empty-hand block action consumes the
        // click does the stone's own useOn run.
        if (!state.useItemOn(player().getMainHandItem(), level, player(), InteractionHand.MAIN_HAND, hit(pos)).consumesAction()
                && !state.useWithoutItem(level, player(), hit(pos)).consumesAction()) {
            stone().useOn(new UseOnContext(player(), InteractionHand.MAIN_HAND, hit(pos)));
        }
    }

    private static void use() {
        stone().use(player().level(), player(), InteractionHand.MAIN_HAND);
    }

    /**
     * Sneak-use is the listing gesture; the flag is cleared afterwards so later uses are plain.
     */
    private static void query() {
        player().setShiftKeyDown(true);
        use();
        player().setShiftKeyDown(false);
    }

    private static List<String> tooltip(ItemStack stack) {
        // Builds the tooltip the client would show and keeps only the plain text of each line.
        return Screen.getTooltipFromItem(game.minecraft, stack).stream().map(Component::getString).toList();
    }
}
