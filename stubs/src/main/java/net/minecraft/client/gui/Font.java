// Stand-in for Minecraft 1.21.1 Font, not served by a reachable registry.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) { return text == null ? 0 : text.codePoints().map(this::advance).sum(); }
    public int width(net.minecraft.network.chat.Component text) { return width(text.getString()); }
    protected int advance(int codePoint) { return 6; }
}
