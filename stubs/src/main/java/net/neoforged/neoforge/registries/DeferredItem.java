// Stand-in for NeoForge 21.1 DeferredItem, not served by a reachable registry.
package net.neoforged.neoforge.registries;

import net.minecraft.world.item.Item;

public class DeferredItem<T extends Item> extends DeferredHolder<Item, T> implements net.minecraft.world.level.ItemLike {
    protected DeferredItem(net.minecraft.resources.ResourceKey<Item> key) { super(key); }
    @Override public Item asItem() { return get(); }
}
