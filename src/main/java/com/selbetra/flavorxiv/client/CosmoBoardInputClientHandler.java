/*
 * Each tick call reads the jump key and the descend key while the local player rides a cosmo
 * board. It records both states as booleans in the player's persistent data and sends them to the
 * server only when either differs from the last pair sent. When the player is not riding, both
 * read false, so dismounting while holding a key sends one release update.
 */
package com.selbetra.flavorxiv.client;

import com.selbetra.flavorxiv.entity.CosmoBoardEntity;
import com.selbetra.flavorxiv.network.CosmoBoardInputPayload;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

public final class CosmoBoardInputClientHandler {
    public static final String ASCEND_TAG = "xiv_flavor_cosmo_board_ascend";
    public static final String DESCEND_TAG = "xiv_flavor_cosmo_board_descend";

    /**
     * Last states sent to the server. They are reset to false when there is no player, so the next
     * player's first pressed key triggers a send.
     */
    private static boolean lastAscendState = false;
    private static boolean lastDescendState = false;

    private CosmoBoardInputClientHandler() {
    }

    public static void tick() {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null) {
            lastAscendState = false;
            lastDescendState = false;
            return;
        }

        boolean ridingCosmoBoard = player.getVehicle() instanceof CosmoBoardEntity;
        boolean ascendPressed = ridingCosmoBoard && isJumpDown(minecraft);
        boolean descendPressed = ridingCosmoBoard && CosmoBoardKeyMappings.COSMO_BOARD_DESCEND.isDown();

        // Written every tick, even when unchanged, so the local tags always match the current key
        // states.
        player.getPersistentData().putBoolean(ASCEND_TAG, ascendPressed);
        player.getPersistentData().putBoolean(DESCEND_TAG, descendPressed);
        syncIfChanged(ascendPressed, descendPressed);
    }

    private static boolean isJumpDown(Minecraft minecraft) {
        KeyMapping keyJump = minecraft.options.keyJump;
        return keyJump != null && keyJump.isDown();
    }

    private static void syncIfChanged(boolean ascendPressed, boolean descendPressed) {
        // An unchanged pair returns early, so holding a key sends one packet rather than one per
        // tick.
        if (lastAscendState == ascendPressed && lastDescendState == descendPressed) {
            return;
        }

        lastAscendState = ascendPressed;
        lastDescendState = descendPressed;
        PacketDistributor.sendToServer(new CosmoBoardInputPayload(ascendPressed, descendPressed));
    }
}
