// Stand-in for Minecraft 1.21.1 SoundSource, not served by a reachable registry.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS("block"),
    NEUTRAL("neutral"),
    PLAYERS("player");
    SoundSource(String name) {}
}
