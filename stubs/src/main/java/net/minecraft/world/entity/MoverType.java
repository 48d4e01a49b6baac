// Stand-in for Minecraft 1.21.1 MoverType, not served by a reachable registry.
package net.minecraft.world.entity;

public enum MoverType {
    SELF;
}
