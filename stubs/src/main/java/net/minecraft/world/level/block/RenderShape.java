// Stand-in for Minecraft 1.21.1 RenderShape, not served by a reachable registry.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL;
}
