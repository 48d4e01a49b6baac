// Stand-in for Minecraft 1.21.1 PlainTextContents, not served by a reachable registry.
package net.minecraft.network.chat.contents;

public interface PlainTextContents extends net.minecraft.network.chat.ComponentContents {
    PlainTextContents EMPTY = new LiteralContents("");

    String text();
    static PlainTextContents create(String text) { return text.isEmpty() ? EMPTY : new LiteralContents(text); }

    record LiteralContents(String text) implements PlainTextContents {}
}
