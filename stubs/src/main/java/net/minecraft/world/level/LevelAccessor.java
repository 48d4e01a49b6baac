// Stand-in for Minecraft 1.21.1 LevelAccessor, not served by a reachable registry.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {}
