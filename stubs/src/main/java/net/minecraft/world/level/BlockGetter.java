// Stand-in for Minecraft 1.21.1 BlockGetter, not served by a reachable registry.
package net.minecraft.world.level;

public interface BlockGetter {}
