// Stand-in for Minecraft 1.21.1 NarratedElementType: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.client.gui.narration;

public enum NarratedElementType {
    TITLE
}
