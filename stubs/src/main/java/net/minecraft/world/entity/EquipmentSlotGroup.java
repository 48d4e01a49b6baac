// Stand-in for Minecraft 1.21.1 EquipmentSlotGroup, not served by a reachable registry.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    ANY, MAINHAND, OFFHAND, HAND;

    public boolean test(EquipmentSlot slot) { return this == ANY || this == HAND || name().equals(slot.name()); }
}
