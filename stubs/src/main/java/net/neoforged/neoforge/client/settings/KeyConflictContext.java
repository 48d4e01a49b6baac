// Stand-in for NeoForge 21.1 KeyConflictContext, not served by a reachable registry.
package net.neoforged.neoforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext {
    UNIVERSAL,
    IN_GAME;

    public boolean isActive() { return this == UNIVERSAL || Minecraft.getInstance() == null || Minecraft.getInstance().screen == null; }
}
