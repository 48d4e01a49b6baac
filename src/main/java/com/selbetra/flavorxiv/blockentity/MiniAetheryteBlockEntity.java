/*
 * Supplies the block entity behind the mini aetheryte block. It binds itself to the MINI_AETHERYTE
 * type from ModBlockEntities and gives GeckoLib an animation cache of its own for the block
 * renderer to use.
 */
package com.selbetra.flavorxiv.blockentity;

import com.selbetra.flavorxiv.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Holds no data; it only gives the GeckoLib renderer an animatable. No controllers are registered.
 */
public class MiniAetheryteBlockEntity extends BlockEntity implements GeoBlockEntity {
    /**
     * Created once per block entity and handed to GeckoLib, which keeps this instance's animation
     * state in it; getAnimatableInstanceCache returns this same object on every call.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public MiniAetheryteBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.MINI_AETHERYTE.get(), pos, state);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
