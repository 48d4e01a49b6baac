package com.selbetra.flavorxiv.block;

import com.selbetra.flavorxiv.blockentity.MiniAetheryteBlockEntity;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Drawn by its GeckoLib block entity renderer and keeps the full-cube collision. It has no use
 * action of its own, so a click with a Portable Stone reaches PortableStoneItem.useOn.
 */
public class MiniAetheryteBlock extends BaseEntityBlock {
    public static final MapCodec<MiniAetheryteBlock> CODEC = simpleCodec(MiniAetheryteBlock::new);

    public MiniAetheryteBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MiniAetheryteBlockEntity(pos, state);
    }
}
