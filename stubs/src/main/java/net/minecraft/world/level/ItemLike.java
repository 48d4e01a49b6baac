// Stand-in for Minecraft 1.21.1 ItemLike, not served by a reachable registry.
package net.minecraft.world.level;

public interface ItemLike {
    net.minecraft.world.item.Item asItem();
}
