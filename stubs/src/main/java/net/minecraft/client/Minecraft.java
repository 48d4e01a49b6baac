// Stand-in for Minecraft 1.21.1 Minecraft, not served by a reachable registry.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.util.*;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionHand;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final Font font = new Font();
    public final GameRenderer gameRenderer;
    public net.minecraft.client.player.LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public Screen screen;
    private final User user;
    private final ResourceManager resourceManager;
    private final Window window = new Window(854, 480, 2);
    private final DeltaTracker.Timer timer = new DeltaTracker.Timer();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityRenderDispatcher entityRenderDispatcher;
    private final Map<ResourceLocation, TextureAtlas> atlases = new HashMap<>();

    public Minecraft(User user, ResourceManager resourceManager) {
        this.user = user;
        this.resourceManager = resourceManager;
        this.entityRenderDispatcher = new EntityRenderDispatcher();
        this.gameRenderer = new GameRenderer(this);
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }
    public User getUser() { return user; }
    public ResourceManager getResourceManager() { return resourceManager; }
    public DeltaTracker.Timer getTimer() { return timer; }
    public RenderBuffers renderBuffers() { return renderBuffers; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

    public java.util.function.Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation location) {
        return atlases.computeIfAbsent(location, TextureAtlas::new)::getSprite;
    }

    /**
     * Always the player here; Minecraft returns its own camera entity field, which can differ.
     */
    public net.minecraft.world.entity.Entity getCameraEntity() { return player; }
    public ClientPacketListener getConnection() { return player == null ? null : player.connection; }
    public boolean isPaused() { return screen != null && screen.isPauseScreen(); }

    /**
     * A null screen stays null here even with no level or a dead player, where Minecraft opens the
     * title or death screen, and no closing event is posted.
     */
    public void setScreen(Screen screen) {
        Screen old = this.screen;
        if (screen != null) {
            ScreenEvent.Opening event = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(old, screen));
            if (event.isCanceled()) return;
            screen = event.getNewScreen();
        }
        if (old != null && old != screen) old.removed();
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (player != null) {
            player.tick();
            while (options.keyAttack.consumeClick()) {
                if (screen == null) startAttack();
            }
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /**
     * Only posts the event and may swing; Minecraft's startAttack also attacks or mines the
     * target.
     */
    private void startAttack() {
        InputEvent.InteractionKeyMappingTriggered event = NeoForge.EVENT_BUS.post(
                new InputEvent.InteractionKeyMappingTriggered(0, options.keyAttack, InteractionHand.MAIN_HAND));
        if (!event.isCanceled() && event.shouldSwingHand()) player.swing(InteractionHand.MAIN_HAND);
    }
}
