// Stand-in for Minecraft 1.21.1 ItemTags, not served by a reachable registry.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public class ItemTags {
    public static TagKey<net.minecraft.world.item.Item> create(ResourceLocation location) { return TagKey.create(Registries.ITEM, location); }
}
