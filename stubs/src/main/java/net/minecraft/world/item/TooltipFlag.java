// Stand-in for Minecraft 1.21.1 TooltipFlag, not served by a reachable registry.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
