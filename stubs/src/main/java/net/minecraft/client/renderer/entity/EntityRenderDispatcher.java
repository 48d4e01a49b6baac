// Stand-in for Minecraft 1.21.1 EntityRenderDispatcher, not served by a reachable registry.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.*;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private final ItemInHandRenderer itemInHandRenderer;
    private final EntityRendererProvider.Context context;
    private final Map<PlayerSkin.Model, PlayerRenderer> playerRenderers = new EnumMap<>(PlayerSkin.Model.class);
    private Map<EntityType<?>, EntityRenderer<?>> renderers;
    private Quaternionf cameraOrientation = new Quaternionf();

    public EntityRenderDispatcher() {
        this.itemInHandRenderer = new ItemInHandRenderer();
        this.context = new EntityRendererProvider.Context(this, itemInHandRenderer);
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        if (entity instanceof net.minecraft.client.player.AbstractClientPlayer player) {
            PlayerSkin.Model model = player.getSkin().model();
            return (EntityRenderer<? super T>) playerRenderers.computeIfAbsent(model, m -> new PlayerRenderer(context, m == PlayerSkin.Model.SLIM));
        }
        // Renderers are built lazily on first lookup, whereas Minecraft builds them when resources
        // reload.
        if (renderers == null) renderers = EntityRenderers.createEntityRenderers(context);
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }

    public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        EntityRenderer<? super E> renderer = getRenderer(entity);
        if (renderer == null) return;
        poseStack.pushPose();
        poseStack.translate(x, y, z);
        // This only translates and calls the renderer, while Minecraft's dispatcher also applies
        // the renderer's offset and draws shadows and fire.
        renderer.render(entity, rotationYaw, partialTick, poseStack, buffers, packedLight);
        poseStack.popPose();
    }

    public void prepare(net.minecraft.client.Camera camera) { cameraOrientation = new Quaternionf(camera.rotation()); }
    public Quaternionf cameraOrientation() { return cameraOrientation; }
    public ItemInHandRenderer getItemInHandRenderer() { return itemInHandRenderer; }
}
