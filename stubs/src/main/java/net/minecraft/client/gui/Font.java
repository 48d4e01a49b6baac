// Stand-in for Minecraft 1.21.1 Font: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public int width(String text) { return text == null ? 0 : text.codePoints().map(this::advance).sum(); }
    public int width(Component text) { return width(text.getString()); }
    protected int advance(int codePoint) { return 6; }
}
