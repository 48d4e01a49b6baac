// Stand-in for Minecraft 1.21.1 MobCategory, not served by a reachable registry.
package net.minecraft.world.entity;

public enum MobCategory {
    CREATURE, MISC;
}
