// Stand-in for Minecraft 1.21.1 TooltipFlag: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
