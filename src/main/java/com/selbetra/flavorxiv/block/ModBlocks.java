/*
 * Declares the mod's blocks in a deferred register under the xiv_flavor namespace. Each supplier
 * runs only after register has attached the register to the mod event bus and the block registry
 * event fires. Most entries copy a vanilla block's properties and add noOcclusion, so neighbouring
 * faces are not hidden behind their partial models.
 */
package com.selbetra.flavorxiv.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(BuiltInRegistries.BLOCK, "xiv_flavor");

    /**
     * Furnace properties are copied, but the light level is replaced so the block emits 0 in every
     * state.
     */
    public static final DeferredHolder<Block, AlchemyFurnaceBlock> ALCHEMY_FURNACE =
            BLOCKS.register("alchemy_furnace", () -> new AlchemyFurnaceBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.FURNACE)
                            .strength(3.5F)
                            .lightLevel(state -> 0)
                            .noOcclusion()));

    /**
     * The four dolls share identical wool-based properties, and strength 0.1 makes them break
     * almost instantly.
     */
    public static final DeferredHolder<Block, DollBlock> OMEGA_F_DOLL =
            BLOCKS.register("omega_f_doll", () -> new DollBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.WHITE_WOOL)
                            .strength(0.1F)
                            .noOcclusion()));

    /**
     * The registry id crafter_type2_doll, not the field name, is what worlds save and what assets
     * are looked up by.
     */
    public static final DeferredHolder<Block, DollBlock> SELBETRA_TYPE2_DOLL =
            BLOCKS.register("crafter_type2_doll", () -> new DollBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.WHITE_WOOL)
                            .strength(0.1F)
                            .noOcclusion()));

    public static final DeferredHolder<Block, DollBlock> HONEYB_DOLL =
            BLOCKS.register("honeyb_doll", () -> new DollBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.WHITE_WOOL)
                            .strength(0.1F)
                            .noOcclusion()));

    public static final DeferredHolder<Block, DollBlock> WICKED_THUNDER_DOLL =
            BLOCKS.register("wicked_thunder_doll", () -> new DollBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.WHITE_WOOL)
                            .strength(0.1F)
                            .noOcclusion()));

    /**
     * Always emits the maximum light level of 15, whatever the state.
     */
    public static final DeferredHolder<Block, MiniAetheryteBlock> MINI_AETHERYTE =
            BLOCKS.register("mini_aetheryte", () -> new MiniAetheryteBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.AMETHYST_BLOCK)
                            .lightLevel(state -> 15)
                            .noOcclusion()));

    /**
     * Starts from default properties rather than a copy, so no sound, map colour or other setting
     * is inherited; only strength 1.0 is set.
     */
    public static final DeferredHolder<Block, EggsBasketBlock> EGGS_BASKET =
            BLOCKS.register("eggs_basket", () -> new EggsBasketBlock(
                    BlockBehaviour.Properties.of()
                            .strength(1.0F)
                            .noOcclusion()));

    public static final DeferredHolder<Block, PhonographBlock> PHONOGRAPH =
            BLOCKS.register("phonograph", () -> new PhonographBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.JUKEBOX)
                            .strength(2.0F)
                            .noOcclusion()));

    /**
     * Barrel properties are copied, but MogMailboxBlock's constructor then forces the wood sound
     * type.
     */
    public static final DeferredHolder<Block, MogMailboxBlock> MOG_MAILBOX =
            BLOCKS.register("mog_mailbox", () -> new MogMailboxBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.BARREL)
                            .noOcclusion()));

    private ModBlocks() {
    }

    /**
     * Must be called with the mod event bus during setup, before the registry events fire.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
