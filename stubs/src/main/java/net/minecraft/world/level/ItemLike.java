// Stand-in for Minecraft 1.21.1 ItemLike: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
