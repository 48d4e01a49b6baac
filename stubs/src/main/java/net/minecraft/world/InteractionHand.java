// Stand-in for Minecraft 1.21.1 InteractionHand, not served by a reachable registry.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND;
}
