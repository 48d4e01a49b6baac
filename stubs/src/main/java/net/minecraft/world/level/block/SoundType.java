// Stand-in for Minecraft 1.21.1 SoundType, not served by a reachable registry.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType WOOD = new SoundType();
    public static final SoundType STONE = new SoundType();
    public static final SoundType WOOL = new SoundType();
    public static final SoundType AMETHYST = new SoundType();
}
