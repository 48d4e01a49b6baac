// Stand-in for Minecraft 1.21.1 EntityRendererProvider, not served by a reachable registry.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.ItemInHandRenderer;

public interface EntityRendererProvider<T extends net.minecraft.world.entity.Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final ItemInHandRenderer itemInHandRenderer;

        /**
         * Drops the dispatcher and keeps only the item-in-hand renderer, while the game's Context
         * carries many more services.
         */
        public Context(EntityRenderDispatcher entityRenderDispatcher, ItemInHandRenderer itemInHandRenderer) { this.itemInHandRenderer = itemInHandRenderer; }
        public ItemInHandRenderer getItemInHandRenderer() { return itemInHandRenderer; }
    }
}
