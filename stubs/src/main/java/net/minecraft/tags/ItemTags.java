// Stand-in for Minecraft 1.21.1 ItemTags: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemTags {
    public static TagKey<Item> create(ResourceLocation location) { return TagKey.create(Registries.ITEM, location); }
}
