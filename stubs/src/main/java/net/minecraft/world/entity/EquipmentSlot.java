// Stand-in for Minecraft 1.21.1 EquipmentSlot, not served by a reachable registry.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND;
}
