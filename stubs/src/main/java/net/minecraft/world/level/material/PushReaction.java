// Stand-in for Minecraft 1.21.1 PushReaction, not served by a reachable registry.
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL, DESTROY, BLOCK, IGNORE, PUSH_ONLY;
}
