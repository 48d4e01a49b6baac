// Stand-in for Minecraft 1.21.1 ChatFormatting, not served by a reachable registry.
package net.minecraft;

public enum ChatFormatting {
    AQUA("aqua", 'b', 0x55FFFF),
    GRAY("gray", '7', 0xAAAAAA),
    GREEN("green", 'a', 0x55FF55),
    LIGHT_PURPLE("light_purple", 'd', 0xFF55FF),
    RED("red", 'c', 0xFF5555),
    WHITE("white", 'f', 0xFFFFFF),
    YELLOW("yellow", 'e', 0xFFFF55);

    private final char code;

    /**
     * Drops name and colour, which Minecraft's enum keeps.
     */
    ChatFormatting(String name, char code, Integer color) { this.code = code; }
    @Override public String toString() { return "\u00a7" + code; }
}
