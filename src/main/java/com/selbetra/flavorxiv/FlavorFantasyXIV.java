/*
 * Bootstraps the mod when the loader constructs it. The constructor gives the mod event bus to
 * each registry holder, registers the common and client configs, and runs client setup only on a
 * physical client. It then subscribes five static handlers. Two go on the mod bus for one-time
 * startup events: entity attributes and network payloads. Three go on the game bus and fire while
 * the game runs: data reloads, command registration and level ticks. The handlers share no state;
 * each one only forwards to other classes.
 */
package com.selbetra.flavorxiv;

import com.mojang.logging.LogUtils;
import com.selbetra.flavorxiv.alchemy.AlchemyRecipeReloadListener;
import com.selbetra.flavorxiv.alchemy.ModAlchemyRecipes;
import com.selbetra.flavorxiv.attribute.ModAttributes;
import com.selbetra.flavorxiv.block.ModBlocks;
import com.selbetra.flavorxiv.command.HoneyBLovelyCommands;
import com.selbetra.flavorxiv.config.FlavorXivClientConfig;
import com.selbetra.flavorxiv.config.FlavorXivCommonConfig;
import com.selbetra.flavorxiv.customtrade.XivTradeManager;
import com.selbetra.flavorxiv.effect.ModEffects;
import com.selbetra.flavorxiv.entity.CarbuncleEntity;
import com.selbetra.flavorxiv.entity.CrystalingWayEntity;
import com.selbetra.flavorxiv.entity.HoneyBLovelyEntity;
import com.selbetra.flavorxiv.entity.MogMailmanEntity;
import com.selbetra.flavorxiv.entity.MogTraderEntity;
import com.selbetra.flavorxiv.entity.WickedThunderEntity;
import com.selbetra.flavorxiv.gaiasmace.GaiasMaceWhitelistManager;
import com.selbetra.flavorxiv.honeytrade.HoneyTradeManager;
import com.selbetra.flavorxiv.item.ModCreativeModeTabs;
import com.selbetra.flavorxiv.item.ModItems;
import com.selbetra.flavorxiv.network.ComposeMailSendPayload;
import com.selbetra.flavorxiv.network.CosmoBoardInputPayload;
import com.selbetra.flavorxiv.network.NightseekerAnimationPayload;
import com.selbetra.flavorxiv.network.NightseekerCastPayload;
import com.selbetra.flavorxiv.network.NightseekerVfxPayload;
import com.selbetra.flavorxiv.network.PoisonStingAnimationPayload;
import com.selbetra.flavorxiv.network.PoisonStingAttackPayload;
import com.selbetra.flavorxiv.network.PoisonStingImpactPayload;
import com.selbetra.flavorxiv.network.SyncPoisonStingIconPayload;
import com.selbetra.flavorxiv.network.TraderCatalogPayload;
import com.selbetra.flavorxiv.registry.ModBlockEntities;
import com.selbetra.flavorxiv.registry.ModEntities;
import com.selbetra.flavorxiv.registry.ModMenuTypes;
import com.selbetra.flavorxiv.skill.NorthstarStrikeScheduler;
import com.selbetra.flavorxiv.sound.ModSounds;
import com.selbetra.flavorxiv.util.PoisonStingMarkManager;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;

/**
 * Entry point: attaches every register to the mod bus, registers both configs, and wires the
 * attributes, payloads, reload listeners, commands and level ticks that no subscriber handles.
 */
@Mod("xiv_flavor")
public final class FlavorFantasyXIV {
    /**
     * Logger shared across the mod through this public static field.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The loader supplies both arguments. Every registry holder must be given the bus here, in the
     * constructor, so its entries are in place before the bus fires its registration events.
     */
    public FlavorFantasyXIV(IEventBus modBus, ModContainer container) {
        ModBlocks.register(modBus);
        ModItems.register(modBus);
        ModCreativeModeTabs.register(modBus);
        ModBlockEntities.register(modBus);
        ModEntities.register(modBus);
        ModMenuTypes.register(modBus);
        ModSounds.register(modBus);
        ModEffects.register(modBus);
        ModAttributes.register(modBus);
        ModAlchemyRecipes.register(modBus);

        container.registerConfig(ModConfig.Type.COMMON, FlavorXivCommonConfig.SPEC);
        container.registerConfig(ModConfig.Type.CLIENT, FlavorXivClientConfig.SPEC);
        // FMLEnvironment.dist is the physical side. On a dedicated server FlavorFantasyXIVClient
        // is never called, so its client-only code is not run there.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            FlavorFantasyXIVClient.init(container);
        }

        // The mod-bus listeners handle one-time startup events. The three NeoForge.EVENT_BUS
        // listeners below keep firing for as long as the game runs.
        modBus.addListener(FlavorFantasyXIV::createAttributes);
        modBus.addListener(FlavorFantasyXIV::registerPayloads);
        NeoForge.EVENT_BUS.addListener(FlavorFantasyXIV::addReloadListeners);
        NeoForge.EVENT_BUS.addListener(FlavorFantasyXIV::registerCommands);
        NeoForge.EVENT_BUS.addListener(FlavorFantasyXIV::levelTick);
    }

    /**
     * A living entity type needs an attribute map before it can spawn. Each of the six types gets
     * the map built from its own class's createAttributes builder, so any new living entity type
     * added to ModEntities must also get a line here.
     */
    private static void createAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.CARBUNCLE.get(), CarbuncleEntity.createAttributes().build());
        event.put(ModEntities.HONEY_B_LOVELY.get(), HoneyBLovelyEntity.createAttributes().build());
        event.put(ModEntities.WICKED_THUNDER.get(), WickedThunderEntity.createAttributes().build());
        event.put(ModEntities.CRYSTALING_WAY.get(), CrystalingWayEntity.createAttributes().build());
        event.put(ModEntities.MOG_TRADER.get(), MogTraderEntity.createAttributes().build());
        event.put(ModEntities.MOG_MAILMAN.get(), MogMailmanEntity.createAttributes().build());
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The version string "1" must match on client and server for these payloads to be
        // accepted, so it should change whenever any payload's codec changes.
        PayloadRegistrar registrar = event.registrar("1");
        // The playToServer entries are handled on the server for packets sent by clients; there
        // are four. The playToClient entries below run on the client for packets sent by the
        // server; there are six.
        registrar.playToServer(ComposeMailSendPayload.TYPE, ComposeMailSendPayload.STREAM_CODEC, ComposeMailSendPayload::handle);
        registrar.playToServer(CosmoBoardInputPayload.TYPE, CosmoBoardInputPayload.STREAM_CODEC, CosmoBoardInputPayload::handle);
        registrar.playToServer(NightseekerCastPayload.TYPE, NightseekerCastPayload.STREAM_CODEC, NightseekerCastPayload::handle);
        registrar.playToServer(PoisonStingAttackPayload.TYPE, PoisonStingAttackPayload.STREAM_CODEC, PoisonStingAttackPayload::handle);
        registrar.playToClient(TraderCatalogPayload.TYPE, TraderCatalogPayload.STREAM_CODEC, TraderCatalogPayload::handle);
        registrar.playToClient(NightseekerAnimationPayload.TYPE, NightseekerAnimationPayload.STREAM_CODEC, NightseekerAnimationPayload::handle);
        registrar.playToClient(NightseekerVfxPayload.TYPE, NightseekerVfxPayload.STREAM_CODEC, NightseekerVfxPayload::handle);
        registrar.playToClient(PoisonStingAnimationPayload.TYPE, PoisonStingAnimationPayload.STREAM_CODEC, PoisonStingAnimationPayload::handle);
        registrar.playToClient(PoisonStingImpactPayload.TYPE, PoisonStingImpactPayload.STREAM_CODEC, PoisonStingImpactPayload::handle);
        registrar.playToClient(SyncPoisonStingIconPayload.TYPE, SyncPoisonStingIconPayload.STREAM_CODEC, SyncPoisonStingIconPayload::handleClient);
    }

    /**
     * New listener instances are built on each event. The alchemy listener also receives this
     * reload's recipe manager and registry access, taken from the event.
     */
    private static void addReloadListeners(AddReloadListenerEvent event) {
        event.addListener(new XivTradeManager());
        event.addListener(new HoneyTradeManager());
        event.addListener(new GaiasMaceWhitelistManager());
        event.addListener(new AlchemyRecipeReloadListener(event.getServerResources().getRecipeManager(), event.getRegistryAccess()));
    }

    private static void registerCommands(RegisterCommandsEvent event) {
        HoneyBLovelyCommands.register(event.getDispatcher());
    }

    /**
     * Post fires after a level has ticked, and client levels fire it too. The ServerLevel check
     * keeps both schedulers server-side. They run once per loaded server level per tick; for
     * example, with the overworld, nether and end loaded, each one runs three times in a tick.
     */
    private static void levelTick(LevelTickEvent.Post event) {
        if (event.getLevel() instanceof ServerLevel level) {
            NorthstarStrikeScheduler.tick(level);
            PoisonStingMarkManager.tick(level);
        }
    }
}
