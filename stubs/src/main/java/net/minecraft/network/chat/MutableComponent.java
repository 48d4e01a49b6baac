// Stand-in for Minecraft 1.21.1 MutableComponent, not served by a reachable registry.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.network.chat.contents.*;

public class MutableComponent implements net.minecraft.network.chat.Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(ComponentContents contents) { this.contents = contents; }
    public static MutableComponent create(ComponentContents contents) { return new MutableComponent(contents); }
    @Override public ComponentContents getContents() { return contents; }
    @Override public List<Component> getSiblings() { return siblings; }
    @Override public Style getStyle() { return style; }

    @Override public String getString() {
        StringBuilder out = new StringBuilder(contents instanceof TranslatableContents t ? t.resolve() : contents instanceof PlainTextContents p ? p.text() : "");
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    public MutableComponent setStyle(Style style) { this.style = style; return this; }
    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }
    public MutableComponent append(String text) { return append(Component.literal(text)); }
    public MutableComponent withStyle(Style style) { return setStyle(style.applyTo(this.style)); }
    public MutableComponent withStyle(java.util.function.UnaryOperator<Style> modifier) { return setStyle(modifier.apply(style)); }
    public MutableComponent withStyle(net.minecraft.ChatFormatting... formats) { return setStyle(style.applyFormats(formats)); }
    @Override public boolean equals(Object o) { return o instanceof MutableComponent c && c.contents.equals(contents) && c.style.equals(style) && c.siblings.equals(siblings); }
    @Override public int hashCode() { return Objects.hash(contents, style, siblings); }
    /**
     * Returns the plain text; Minecraft's toString prints the contents, style and siblings in a
     * debug form.
     */
    @Override public String toString() { return getString(); }
}
