/*
 * Declares the mod's entity types in one deferred register under the xiv_flavor namespace, each
 * with its constructor, spawn category, hit box and network tracking settings. The builders run
 * only when the registry event fires, after register has attached the deferred register to the mod
 * event bus.
 */
package com.selbetra.flavorxiv.registry;

import com.selbetra.flavorxiv.entity.CarbuncleBoltEntity;
import com.selbetra.flavorxiv.entity.CarbuncleEntity;
import com.selbetra.flavorxiv.entity.CosmoBoardEntity;
import com.selbetra.flavorxiv.entity.CrystalingWayEntity;
import com.selbetra.flavorxiv.entity.HoneyBLovelyEntity;
import com.selbetra.flavorxiv.entity.MogMailmanEntity;
import com.selbetra.flavorxiv.entity.MogTraderEntity;
import com.selbetra.flavorxiv.entity.NightseekerSpellProjectileEntity;
import com.selbetra.flavorxiv.entity.WickedThunderEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "xiv_flavor");

    /**
     * sized gives hit-box width then height in blocks, clientTrackingRange is in chunks, and
     * updateInterval is the number of ticks between position syncs. CREATURE puts this entity in
     * the passive mob category, unlike the MISC entries below. The string passed to build matches
     * the registry path.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CarbuncleEntity>> CARBUNCLE =
            ENTITY_TYPES.register("carbuncle", () -> EntityType.Builder.of(CarbuncleEntity::new, MobCategory.CREATURE)
                    .sized(0.7F, 0.8F)
                    .clientTrackingRange(10)
                    .updateInterval(2)
                    .build("carbuncle"));

    /**
     * An interval of 1 sends position updates every tick, against 3 for the larger standing
     * entities, and the range is a shorter 8 chunks. NIGHTSEEKER_SPELL_PROJECTILE uses the same
     * pair.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CarbuncleBoltEntity>> CARBUNCLE_BOLT =
            ENTITY_TYPES.register("carbuncle_bolt", () -> EntityType.Builder.of(CarbuncleBoltEntity::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F)
                    .clientTrackingRange(8)
                    .updateInterval(1)
                    .build("carbuncle_bolt"));

    /**
     * Uses the same 0.6 by 1.95 box as vanilla zombies, which HONEY_B_LOVELY and WICKED_THUNDER
     * share.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CrystalingWayEntity>> CRYSTALING_WAY =
            ENTITY_TYPES.register("crystaling_way", () -> EntityType.Builder.of(CrystalingWayEntity::new, MobCategory.MISC)
                    .sized(0.6F, 1.95F)
                    .clientTrackingRange(10)
                    .updateInterval(3)
                    .build("crystaling_way"));

    public static final DeferredHolder<EntityType<?>, EntityType<MogTraderEntity>> MOG_TRADER =
            ENTITY_TYPES.register("mog_trader", () -> EntityType.Builder.of(MogTraderEntity::new, MobCategory.MISC)
                    .sized(0.6F, 1.2F)
                    .clientTrackingRange(10)
                    .updateInterval(3)
                    .build("mog_trader"));

    /**
     * This is the only entry that sets neither a tracking range nor an update interval, so it
     * keeps the builder's defaults for both.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<HoneyBLovelyEntity>> HONEY_B_LOVELY =
            ENTITY_TYPES.register("honey_b_lovely", () -> EntityType.Builder.of(HoneyBLovelyEntity::new, MobCategory.CREATURE)
                    .sized(0.6F, 1.95F)
                    .build("honey_b_lovely"));

    public static final DeferredHolder<EntityType<?>, EntityType<MogMailmanEntity>> MOG_MAILMAN =
            ENTITY_TYPES.register("mog_mailman", () -> EntityType.Builder.of(MogMailmanEntity::new, MobCategory.MISC)
                    .sized(0.6F, 1.2F)
                    .clientTrackingRange(10)
                    .updateInterval(3)
                    .build("mog_mailman"));

    public static final DeferredHolder<EntityType<?>, EntityType<NightseekerSpellProjectileEntity>> NIGHTSEEKER_SPELL_PROJECTILE =
            ENTITY_TYPES.register("nightseeker_spell_projectile", () -> EntityType.Builder.of(NightseekerSpellProjectileEntity::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F)
                    .clientTrackingRange(8)
                    .updateInterval(1)
                    .build("nightseeker_spell_projectile"));

    /**
     * The hit box is wide and flat, 1.25 across and 0.35 tall, and its position is synced every
     * tick.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CosmoBoardEntity>> COSMO_BOARD =
            ENTITY_TYPES.register("cosmo_board", () -> EntityType.Builder.of(CosmoBoardEntity::new, MobCategory.MISC)
                    .sized(1.25F, 0.35F)
                    .clientTrackingRange(10)
                    .updateInterval(1)
                    .build("cosmo_board"));

    public static final DeferredHolder<EntityType<?>, EntityType<WickedThunderEntity>> WICKED_THUNDER =
            ENTITY_TYPES.register("wicked_thunder", () -> EntityType.Builder.of(WickedThunderEntity::new, MobCategory.MISC)
                    .sized(0.6F, 1.95F)
                    .clientTrackingRange(10)
                    .updateInterval(3)
                    .build("wicked_thunder"));

    private ModEntities() {
    }

    /**
     * Call this once while the mod is being constructed. Without it, none of these types are
     * registered and every holder stays unbound.
     */
    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
