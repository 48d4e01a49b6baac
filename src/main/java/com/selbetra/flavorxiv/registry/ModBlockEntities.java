/*
 * Registers the mod's block entity types under the xiv_flavor namespace through one deferred
 * register, and ties each type to exactly one block from ModBlocks. The holders stay empty until
 * register attaches the deferred register to the mod event bus and the registry event fires. The
 * constants can be referenced early, but get() on them only works after that.
 */
package com.selbetra.flavorxiv.registry;

import com.selbetra.flavorxiv.block.ModBlocks;
import com.selbetra.flavorxiv.blockentity.AlchemyFurnaceBlockEntity;
import com.selbetra.flavorxiv.blockentity.EggsBasketBlockEntity;
import com.selbetra.flavorxiv.blockentity.MiniAetheryteBlockEntity;
import com.selbetra.flavorxiv.blockentity.MogMailboxBlockEntity;
import com.selbetra.flavorxiv.blockentity.PhonographBlockEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {

    /**
     * Every holder below is added to this register. The string is the namespace part of each
     * registry id, so alchemy_furnace becomes xiv_flavor:alchemy_furnace.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "xiv_flavor");

    /**
     * The supplier runs only during registration, so ModBlocks.ALCHEMY_FURNACE.get() resolves
     * correctly here because blocks are registered before block entity types. Calling it at class
     * load would hit an unbound holder. The same holds for every entry below.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AlchemyFurnaceBlockEntity>> ALCHEMY_FURNACE =
            BLOCK_ENTITY_TYPES.register("alchemy_furnace", () -> BlockEntityType.Builder.of(
                    AlchemyFurnaceBlockEntity::new,
                    ModBlocks.ALCHEMY_FURNACE.get()
            ).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MiniAetheryteBlockEntity>> MINI_AETHERYTE =
            BLOCK_ENTITY_TYPES.register("mini_aetheryte", () -> BlockEntityType.Builder.of(
                    MiniAetheryteBlockEntity::new,
                    ModBlocks.MINI_AETHERYTE.get()
            ).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EggsBasketBlockEntity>> EGGS_BASKET =
            BLOCK_ENTITY_TYPES.register("eggs_basket", () -> BlockEntityType.Builder.of(
                    EggsBasketBlockEntity::new,
                    ModBlocks.EGGS_BASKET.get()
            ).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PhonographBlockEntity>> PHONOGRAPH =
            BLOCK_ENTITY_TYPES.register("phonograph", () -> BlockEntityType.Builder.of(
                    PhonographBlockEntity::new,
                    ModBlocks.PHONOGRAPH.get()
            ).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MogMailboxBlockEntity>> MOG_MAILBOX =
            BLOCK_ENTITY_TYPES.register("mog_mailbox", () -> BlockEntityType.Builder.of(
                    MogMailboxBlockEntity::new,
                    ModBlocks.MOG_MAILBOX.get()
            ).build(null));

    private ModBlockEntities() {
    }

    /**
     * Call this once during mod construction, before registry events fire. If it is skipped, every
     * holder in this class stays unbound.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITY_TYPES.register(eventBus);
    }
}
