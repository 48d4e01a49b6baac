// Stand-in for Minecraft 1.21.1 NarratedElementType, not served by a reachable registry.
package net.minecraft.client.gui.narration;

public enum NarratedElementType {
    TITLE
}
