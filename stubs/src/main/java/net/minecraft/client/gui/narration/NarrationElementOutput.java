// Stand-in for Minecraft 1.21.1 NarrationElementOutput: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

public interface NarrationElementOutput {
    void add(NarratedElementType type, Component contents);
}
