/*
 * Declares the key mapping for descending on a cosmo board. It is bound to left control by
 * default, active only in game, and grouped under the mod's key category.
 */
package com.selbetra.flavorxiv.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;

public final class CosmoBoardKeyMappings {
    public static final String CATEGORY = "key.categories.xiv_flavor";
    public static final KeyMapping COSMO_BOARD_DESCEND = new KeyMapping(
            "key.xiv_flavor.cosmo_board_descend",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_LEFT_CONTROL,
            CATEGORY
    );

    private CosmoBoardKeyMappings() {
    }
}
