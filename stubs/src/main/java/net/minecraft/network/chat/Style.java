// Stand-in for Minecraft 1.21.1 Style, not served by a reachable registry.
package net.minecraft.network.chat;

import java.util.Objects;
import net.minecraft.ChatFormatting;

public class Style {
    public static final Style EMPTY = new Style(null, null, null);
    private final ChatFormatting color;
    private final Boolean bold;
    private final ClickEvent clickEvent;

    private Style(ChatFormatting color, Boolean bold, ClickEvent clickEvent) { this.color = color; this.bold = bold; this.clickEvent = clickEvent; }
    public ClickEvent getClickEvent() { return clickEvent; }
    public Style withColor(ChatFormatting color) { return new Style(color, bold, clickEvent); }
    public Style withBold(Boolean bold) { return new Style(color, bold, clickEvent); }
    public Style withClickEvent(ClickEvent clickEvent) { return new Style(color, bold, clickEvent); }

    public Style applyFormats(ChatFormatting... formats) {
        Style style = this;
        // Each format is stored as the colour; Minecraft's applyFormats turns BOLD and similar
        // formats into flags and RESET into an empty style.
        for (ChatFormatting format : formats) style = style.withColor(format);
        return style;
    }

    public Style applyTo(Style other) { return new Style(color != null ? color : other.color, bold != null ? bold : other.bold, clickEvent != null ? clickEvent : other.clickEvent); }
    @Override public boolean equals(Object o) { return o instanceof Style s && s.color == color && Objects.equals(s.bold, bold) && Objects.equals(s.clickEvent, clickEvent); }
    @Override public int hashCode() { return Objects.hash(color, bold, clickEvent); }
}
