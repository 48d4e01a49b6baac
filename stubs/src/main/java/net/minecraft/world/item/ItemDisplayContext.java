// Stand-in for Minecraft 1.21.1 ItemDisplayContext, not served by a reachable registry.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    NONE, THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND;
}
