// Stand-in for Minecraft 1.21.1 NarrationElementOutput, not served by a reachable registry.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
    void add(NarratedElementType type, net.minecraft.network.chat.Component contents);
}
