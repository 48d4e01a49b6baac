/*
 * Wires up the client side of the mod by handing renderers, screens, key mappings, shaders, tick
 * hooks and item render providers to NeoForge and GeckoLib. Each static handler is called by the
 * event bus in response to one lifecycle or per-frame event and passes it to a helper class that
 * does the actual work. Registration events run once while the game loads, while the living-render
 * and client-tick handlers run repeatedly during play. The client setup handler queues item render
 * providers and animation layers onto the main thread.
 */
package com.selbetra.flavorxiv;

import com.google.common.base.Suppliers;
import com.selbetra.flavorxiv.client.ClientPoisonStingIconData;
import com.selbetra.flavorxiv.client.CosmoBoardInputClientHandler;
import com.selbetra.flavorxiv.client.CosmoBoardKeyMappings;
import com.selbetra.flavorxiv.client.NightseekerAnimationLayer;
import com.selbetra.flavorxiv.client.NightseekerRenderTypes;
import com.selbetra.flavorxiv.client.PoisonStingAnimationLayer;
import com.selbetra.flavorxiv.client.PoisonStingHeadIconRenderer;
import com.selbetra.flavorxiv.client.renderer.AlchemyFurnaceBlockRenderer;
import com.selbetra.flavorxiv.client.renderer.AlchemyFurnaceItemRenderer;
import com.selbetra.flavorxiv.client.renderer.CarbuncleRenderer;
import com.selbetra.flavorxiv.client.renderer.CosmoBoardEntityRenderer;
import com.selbetra.flavorxiv.client.renderer.CrystalingWayRenderer;
import com.selbetra.flavorxiv.client.renderer.EggsBasketBlockRenderer;
import com.selbetra.flavorxiv.client.renderer.EggsBasketItemRenderer;
import com.selbetra.flavorxiv.client.renderer.GaiasMaceItemRenderer;
import com.selbetra.flavorxiv.client.renderer.GlareItemRenderer;
import com.selbetra.flavorxiv.client.renderer.HoneyBLovelyRenderer;
import com.selbetra.flavorxiv.client.renderer.MiniAetheryteBlockRenderer;
import com.selbetra.flavorxiv.client.renderer.MogMailboxBlockRenderer;
import com.selbetra.flavorxiv.client.renderer.MogMailboxItemRenderer;
import com.selbetra.flavorxiv.client.renderer.MogMailmanRenderer;
import com.selbetra.flavorxiv.client.renderer.MogTraderRenderer;
import com.selbetra.flavorxiv.client.renderer.NightseekerItemRenderer;
import com.selbetra.flavorxiv.client.renderer.NightseekerSpellProjectileRenderer;
import com.selbetra.flavorxiv.client.renderer.NorthstarItemRenderer;
import com.selbetra.flavorxiv.client.renderer.PhonographBlockRenderer;
import com.selbetra.flavorxiv.client.renderer.PhonographItemRenderer;
import com.selbetra.flavorxiv.client.renderer.PoisonStingItemRenderer;
import com.selbetra.flavorxiv.client.renderer.WickedThunderRenderer;
import com.selbetra.flavorxiv.client.screen.AlchemyFurnaceScreen;
import com.selbetra.flavorxiv.client.screen.ComposeMailScreen;
import com.selbetra.flavorxiv.client.screen.MogMailboxScreen;
import com.selbetra.flavorxiv.client.screen.ReceivedMailScreen;
import com.selbetra.flavorxiv.item.AlchemyFurnaceItem;
import com.selbetra.flavorxiv.item.EggsBasketItem;
import com.selbetra.flavorxiv.item.GaiasMaceItem;
import com.selbetra.flavorxiv.item.GlareItem;
import com.selbetra.flavorxiv.item.ModItems;
import com.selbetra.flavorxiv.item.MogMailboxItem;
import com.selbetra.flavorxiv.item.NightseekerItem;
import com.selbetra.flavorxiv.item.NorthstarItem;
import com.selbetra.flavorxiv.item.PhonographItem;
import com.selbetra.flavorxiv.item.PoisonStingItem;
import com.selbetra.flavorxiv.registry.ModBlockEntities;
import com.selbetra.flavorxiv.registry.ModEntities;
import com.selbetra.flavorxiv.registry.ModMenuTypes;

import java.io.IOException;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * Restricted to the client distribution, so a dedicated server never loads this class or the
 * rendering and screen classes it refers to; the static methods marked with SubscribeEvent are
 * registered automatically, with no manual listener setup.
 */
@EventBusSubscriber(modid = "xiv_flavor", value = Dist.CLIENT)
public final class FlavorFantasyXIVClient {

    /**
     * Holds only static event handlers and is never meant to be instantiated.
     */
    private FlavorFantasyXIVClient() {
    }

    @SubscribeEvent
    public static void registerShaders(RegisterShadersEvent event) throws IOException {
        // Shader loading can fail with an IOException, which is passed on to the event's caller
        // instead of being caught here.
        NightseekerRenderTypes.register(event);
    }

    /**
     * Not an event handler, so the annotation never calls it; mod startup code must call it with
     * its own container so the mod list offers NeoForge's generated configuration screen for this
     * mod.
     */
    public static void init(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Block entity factories ignore the supplied context and build a renderer with no
        // arguments, whereas entity factories take the context through their constructor
        // reference.
        event.registerBlockEntityRenderer(ModBlockEntities.ALCHEMY_FURNACE.get(), context -> new AlchemyFurnaceBlockRenderer());
        event.registerEntityRenderer(ModEntities.CARBUNCLE.get(), CarbuncleRenderer::new);
        // The carbuncle bolt has no renderer of its own and reuses the Nightseeker spell
        // projectile renderer registered below.
        event.registerEntityRenderer(ModEntities.CARBUNCLE_BOLT.get(), NightseekerSpellProjectileRenderer::new);
        event.registerEntityRenderer(ModEntities.CRYSTALING_WAY.get(), CrystalingWayRenderer::new);
        event.registerEntityRenderer(ModEntities.MOG_TRADER.get(), MogTraderRenderer::new);
        event.registerEntityRenderer(ModEntities.MOG_MAILMAN.get(), MogMailmanRenderer::new);
        event.registerEntityRenderer(ModEntities.NIGHTSEEKER_SPELL_PROJECTILE.get(), NightseekerSpellProjectileRenderer::new);
        // Any entity or block entity type left out of this list has no renderer, so a new type
        // must be added here.
        event.registerBlockEntityRenderer(ModBlockEntities.MINI_AETHERYTE.get(), context -> new MiniAetheryteBlockRenderer());
        event.registerBlockEntityRenderer(ModBlockEntities.EGGS_BASKET.get(), context -> new EggsBasketBlockRenderer());
        event.registerEntityRenderer(ModEntities.HONEY_B_LOVELY.get(), HoneyBLovelyRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.PHONOGRAPH.get(), context -> new PhonographBlockRenderer());
        event.registerBlockEntityRenderer(ModBlockEntities.MOG_MAILBOX.get(), context -> new MogMailboxBlockRenderer());
        event.registerEntityRenderer(ModEntities.COSMO_BOARD.get(), CosmoBoardEntityRenderer::new);
        event.registerEntityRenderer(ModEntities.WICKED_THUNDER.get(), WickedThunderRenderer::new);
    }

    @SubscribeEvent
    public static void onRenderLivingPost(RenderLivingEvent.Post<?, ?> event) {
        // Fires after every living entity has been drawn, so the head icon helper can draw on top
        // of the finished model each frame.
        PoisonStingHeadIconRenderer.onRenderLiving(event);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Post-phase tick, so both helpers update once per client tick after that tick's normal
        // game logic has run; the icon data is ticked before the board input.
        ClientPoisonStingIconData.tick();
        CosmoBoardInputClientHandler.tick();
    }

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // The descend mapping must be registered in this event to appear in the controls menu and
        // keep its binding between sessions.
        event.register(CosmoBoardKeyMappings.COSMO_BOARD_DESCEND);
    }

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        // Each lambda opens the matching client screen when the server opens a menu of that type;
        // a menu type with no entry here cannot be shown on the client.
        event.register(ModMenuTypes.ALCHEMY_FURNACE.get(), (menu, inv, title) -> new AlchemyFurnaceScreen(menu, inv, title));
        event.register(ModMenuTypes.MOG_MAILBOX.get(), (menu, inv, title) -> new MogMailboxScreen(menu, inv, title));
        event.register(ModMenuTypes.COMPOSE_MAIL.get(), (menu, inv, title) -> new ComposeMailScreen(menu, inv, title));
        event.register(ModMenuTypes.RECEIVED_MAIL.get(), (menu, inv, title) -> new ReceivedMailScreen(menu, inv, title));
    }

    @SubscribeEvent
    public static void onClientSetup(final FMLClientSetupEvent event) {
        // Setup handlers can run on worker threads, so the item provider assignments and layer
        // registrations are queued to run later on the main thread.
        event.enqueueWork(() -> {
            // The provider memoizes its renderer, so the furnace item renderer is built the first
            // time GeckoLib asks for it and the same instance is returned on every later call.
            ModItems.ALCHEMY_FURNACE.get().geoRenderProvider.setValue(new GeoRenderProvider() {
                private final Supplier<GeoItemRenderer<AlchemyFurnaceItem>> renderer = Suppliers.memoize(AlchemyFurnaceItemRenderer::new);

                @Override
                public GeoItemRenderer<AlchemyFurnaceItem> getGeoItemRenderer() {
                    return renderer.get();
                }
            });
            // Registered in the same queued task as the item providers, after the furnace provider
            // and before the remaining ones.
            PoisonStingAnimationLayer.register();
            NightseekerAnimationLayer.register();
            // The remaining blocks repeat the furnace pattern for one item each: a memoized
            // supplier builds that item's renderer once, on first use.
            ModItems.EGGS_BASKET.get().geoRenderProvider.setValue(new GeoRenderProvider() {
                private final Supplier<GeoItemRenderer<EggsBasketItem>> renderer = Suppliers.memoize(EggsBasketItemRenderer::new);

                // Although marked nullable, this method returns the memoized renderer, which is
                // built by its constructor on first call.
                @Override
                @Nullable
                public GeoItemRenderer<EggsBasketItem> getGeoItemRenderer() {
                    return renderer.get();
                }
            });
            ModItems.NORTHSTAR.get().geoRenderProvider.setValue(new GeoRenderProvider() {
                private final Supplier<GeoItemRenderer<NorthstarItem>> renderer = Suppliers.memoize(NorthstarItemRenderer::new);

                @Override
                @Nullable
                public GeoItemRenderer<NorthstarItem> getGeoItemRenderer() {
                    return renderer.get();
                }
            });
            ModItems.NIGHTSEEKER.get().geoRenderProvider.setValue(new GeoRenderProvider() {
                private final Supplier<GeoItemRenderer<NightseekerItem>> renderer = Suppliers.memoize(NightseekerItemRenderer::new);

                @Override
                @Nullable
                public GeoItemRenderer<NightseekerItem> getGeoItemRenderer() {
                    return renderer.get();
                }
            });
            ModItems.POISON_STING.get().geoRenderProvider.setValue(new GeoRenderProvider() {
                private final Supplier<GeoItemRenderer<PoisonStingItem>> renderer = Suppliers.memoize(PoisonStingItemRenderer::new);

                @Override
                @Nullable
                public GeoItemRenderer<PoisonStingItem> getGeoItemRenderer() {
                    return renderer.get();
                }
            });
            ModItems.GAIAS_MACE.get().geoRenderProvider.setValue(new GeoRenderProvider() {
                private final Supplier<GeoItemRenderer<GaiasMaceItem>> renderer = Suppliers.memoize(GaiasMaceItemRenderer::new);

                @Override
                @Nullable
                public GeoItemRenderer<GaiasMaceItem> getGeoItemRenderer() {
                    return renderer.get();
                }
            });
            // The mailbox item gets its own GeckoLib item renderer, separate from the block entity
            // renderer registered for placed mailboxes.
            ModItems.MOG_MAILBOX.get().geoRenderProvider.setValue(new GeoRenderProvider() {
                private final Supplier<GeoItemRenderer<MogMailboxItem>> renderer = Suppliers.memoize(MogMailboxItemRenderer::new);

                @Override
                @Nullable
                public GeoItemRenderer<MogMailboxItem> getGeoItemRenderer() {
                    return renderer.get();
                }
            });
            ModItems.GLARE.get().geoRenderProvider.setValue(new GeoRenderProvider() {
                private final Supplier<GeoItemRenderer<GlareItem>> renderer = Suppliers.memoize(GlareItemRenderer::new);

                @Override
                @Nullable
                public GeoItemRenderer<GlareItem> getGeoItemRenderer() {
                    return renderer.get();
                }
            });
            // The phonograph item uses the same pattern, with a renderer separate from the block
            // entity renderer registered for placed phonographs.
            ModItems.PHONOGRAPH.get().geoRenderProvider.setValue(new GeoRenderProvider() {
                private final Supplier<GeoItemRenderer<PhonographItem>> renderer = Suppliers.memoize(PhonographItemRenderer::new);

                @Override
                @Nullable
                public GeoItemRenderer<PhonographItem> getGeoItemRenderer() {
                    return renderer.get();
                }
            });
        });

        // Runs straight away rather than in the queued task, so this log line can appear before
        // the item providers above have been assigned.
        FlavorFantasyXIV.LOGGER.info("HELLO FROM CLIENT SETUP");
        // Reads the name of the signed-in user from the client's session and writes it to the log
        // during setup.
        FlavorFantasyXIV.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }
}
