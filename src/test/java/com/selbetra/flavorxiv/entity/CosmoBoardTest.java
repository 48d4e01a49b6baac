/*
 * Drives the cosmo board through the running game. Using the item spawns a board and mounts the
 * player. The client's jump and descend keys reach the server as ascend and descend flags in the
 * player's persistent data, and those flags move the board. Damage throws the rider off and clears
 * both flags. After each test, both keys are released, the player dismounts and one tick runs, so
 * no held key or ride carries into the next test.
 */
package com.selbetra.flavorxiv.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbetra.flavorxiv.GameTestBase;
import com.selbetra.flavorxiv.client.CosmoBoardKeyMappings;
import com.selbetra.flavorxiv.item.ModItems;
import com.selbetra.flavorxiv.network.CosmoBoardInputPayload;

import net.minecraft.client.KeyMapping;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CosmoBoardTest extends GameTestBase {
    /**
     * Puts the player at y 80 with the item in hand. The use must answer CONSUME and leave the
     * player riding a board, and that board is returned.
     */
    private static CosmoBoardEntity mount(double x) {
        player().moveTo(x, 80.0, 0.5, 0.0F, 0.0F);
        player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.COSMO_BOARD.get()));
        InteractionResult result = ModItems.COSMO_BOARD.get().use(level(), player(), InteractionHand.MAIN_HAND).getResult();
        assertEquals(InteractionResult.CONSUME, result);
        return assertInstanceOf(CosmoBoardEntity.class, player().getVehicle());
    }

    @AfterEach
    void releaseKeys() {
        game.minecraft.options.keyJump.setDown(false);
        CosmoBoardKeyMappings.COSMO_BOARD_DESCEND.setDown(false);
        if (player().isPassenger()) player().stopRiding();
        tick(1);
    }

    @Test
    void usingTheBoardSpawnsItAndMountsThePlayer() {
        CosmoBoardEntity board = mount(9000.5);
        assertTrue(board.isAlive());
        assertTrue(level().getEntity(board.getId()) == board);
        // The first use leaves the board item in hand rather than using it up.
        assertTrue(player().getMainHandItem().is(ModItems.COSMO_BOARD.get()));
        // Using the item again while already riding answers PASS.
        assertEquals(InteractionResult.PASS, ModItems.COSMO_BOARD.get().use(level(), player(), InteractionHand.MAIN_HAND).getResult());
    }

    @Test
    void jumpAndDescendKeysRaiseAndSinkTheBoardThroughThePayload() {
        CosmoBoardEntity board = mount(9020.5);
        CompoundTag flags = player().getPersistentData();
        KeyMapping jump = game.minecraft.options.keyJump;
        jump.setDown(true);
        // One tick lets the held key reach the server, which sets the ascend flag.
        tick(1);
        assertTrue(flags.getBoolean(CosmoBoardInputPayload.ASCEND_TAG));
        double start = board.getY();
        tick(4);
        // Four ticks of ascent raise the board by 1.0, i.e. 0.25 per tick. The two descent ticks
        // below lower it by 0.5, the same rate.
        assertEquals(start + 1.0, board.getY(), 1.0E-6);
        jump.setDown(false);
        CosmoBoardKeyMappings.COSMO_BOARD_DESCEND.setDown(true);
        tick(1);
        // After swapping keys, a single tick clears the ascend flag and sets the descend flag.
        assertFalse(flags.getBoolean(CosmoBoardInputPayload.ASCEND_TAG));
        assertTrue(flags.getBoolean(CosmoBoardInputPayload.DESCEND_TAG));
        start = board.getY();
        tick(2);
        assertEquals(start - 0.5, board.getY(), 1.0E-6);
        // Dismounting with the key still held sends a release.
        player().stopRiding();
        tick(1);
        assertFalse(flags.getBoolean(CosmoBoardInputPayload.DESCEND_TAG));
    }

    @Test
    void damageThrowsTheRiderOffAndClearsBothFlags() {
        CosmoBoardEntity board = mount(9040.5);
        // Sets both flags by sending the payload directly, without using keys.
        PacketDistributor.sendToServer(new CosmoBoardInputPayload(true, true));
        assertTrue(player().getPersistentData().getBoolean(CosmoBoardInputPayload.ASCEND_TAG));
        // Magic damage of 1 dismounts the player and clears both flags before any tick runs. The
        // board itself is only removed after the next tick.
        assertTrue(player().hurt(level().damageSources().magic(), 1.0F));
        assertFalse(player().isPassenger());
        assertFalse(player().getPersistentData().getBoolean(CosmoBoardInputPayload.ASCEND_TAG));
        assertFalse(player().getPersistentData().getBoolean(CosmoBoardInputPayload.DESCEND_TAG));
        tick(1);
        assertTrue(board.isRemoved());
    }
}
