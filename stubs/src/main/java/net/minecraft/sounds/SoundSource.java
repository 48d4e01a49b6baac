// Stand-in for Minecraft 1.21.1 SoundSource: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS("block"),
    NEUTRAL("neutral"),
    PLAYERS("player");

    private final String name;

    SoundSource(String name) { this.name = name; }
    public String getName() { return name; }
}
