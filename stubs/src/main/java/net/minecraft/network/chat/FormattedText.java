// Stand-in for Minecraft 1.21.1 FormattedText: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
