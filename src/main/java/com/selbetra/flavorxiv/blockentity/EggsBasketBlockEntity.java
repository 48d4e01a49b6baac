package com.selbetra.flavorxiv.blockentity;

import com.selbetra.flavorxiv.config.FlavorXivCommonConfig;
import com.selbetra.flavorxiv.registry.ModBlockEntities;
import com.selbetra.flavorxiv.util.HoneyBLovelySummonHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Counts down the Honey B. Lovely summon started by placing the basket. When the delay ends she
 * takes the basket's place if there is room; otherwise every player is told there is no space and
 * the basket stays.
 */
public class EggsBasketBlockEntity extends BlockEntity implements GeoBlockEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    // Ticks left until the summon; -1 when no summon is running.
    private int summonTicks = -1;

    public EggsBasketBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.EGGS_BASKET.get(), pos, state);
    }

    public boolean isSummonActive() {
        return summonTicks >= 0;
    }

    /**
     * Starts only in an allowed dimension and when no other summon or Honey B. Lovely is in the
     * surrounding 3x3 chunks.
     */
    public void startSummon(ServerLevel level) {
        if (!FlavorXivCommonConfig.honeyBLovelyAllowedDimensions().contains(level.dimension().location().toString())
                || HoneyBLovelySummonHelper.hasNearbyActiveSummon(level, worldPosition)
                || HoneyBLovelySummonHelper.hasNearbyHoneyBLovely(level, worldPosition)) {
            return;
        }
        summonTicks = FlavorXivCommonConfig.honeyBLovelySummonDelayTicks();
        setChanged();
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, EggsBasketBlockEntity basket) {
        if (!basket.isSummonActive() || !(level instanceof ServerLevel serverLevel)) {
            return;
        }
        basket.setChanged();
        if (basket.summonTicks-- > 0) {
            return;
        }
        if (HoneyBLovelySummonHelper.hasEnoughStandingSpace(serverLevel, pos)) {
            // The basket is the offering: it is used up and she appears where it stood.
            level.removeBlock(pos, false);
            HoneyBLovelySummonHelper.spawnHoneyBLovely(serverLevel, pos);
        } else {
            HoneyBLovelySummonHelper.broadcastNoSpace(serverLevel);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("SummonTicks", summonTicks);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        summonTicks = tag.contains("SummonTicks") ? tag.getInt("SummonTicks") : -1;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
