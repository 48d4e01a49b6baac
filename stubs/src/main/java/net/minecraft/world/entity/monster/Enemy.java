// Stand-in for Minecraft 1.21.1 Enemy, not served by a reachable registry.
package net.minecraft.world.entity.monster;

public interface Enemy {}
