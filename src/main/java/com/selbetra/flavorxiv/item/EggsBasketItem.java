/*
 * Places its given block like any BlockItem while taking part in GeckoLib as an animated item.
 * GeckoLib reads the instance cache for animation state and calls createGeoRenderer, which hands
 * over whatever provider the public holder has at that moment.
 */
package com.selbetra.flavorxiv.item;

import java.util.function.Consumer;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import org.apache.commons.lang3.mutable.MutableObject;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EggsBasketItem extends BlockItem implements GeoItem {
    /**
     * Holds null until a provider is stored in it, and createGeoRenderer passes on that value
     * unchanged.
     */
    public final MutableObject<GeoRenderProvider> geoRenderProvider = new MutableObject<>();
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public EggsBasketItem(Block block, Item.Properties properties) {
        super(block, properties);
        // The item joins GeckoLib's synced animatables once, when the item object is constructed.
        GeoItem.registerSyncedAnimatable(this);
    }

    /**
     * Left empty, so this item runs no animation controllers of its own.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(this.geoRenderProvider.getValue());
    }
}
