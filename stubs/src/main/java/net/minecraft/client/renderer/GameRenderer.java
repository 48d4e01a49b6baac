// Stand-in for Minecraft 1.21.1 GameRenderer, not served by a reachable registry.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();

    public GameRenderer(Minecraft minecraft) { this.minecraft = minecraft; }
    public Camera getMainCamera() { return mainCamera; }

    public void renderLevel(DeltaTracker deltaTracker) {
        Entity viewer = minecraft.getCameraEntity();
        if (minecraft.level == null || viewer == null) return;
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
        mainCamera.setup(viewer, partialTick);
        minecraft.getEntityRenderDispatcher().prepare(mainCamera);
        Vec3 camera = mainCamera.getPosition();
        PoseStack poseStack = new PoseStack();
        MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
        for (Entity entity : minecraft.level.entitiesForRendering()) {
            if (entity == viewer) continue;
            Vec3 at = entity.getPosition(partialTick);
            // Every entity is drawn at full brightness, while Minecraft uses the light at each
            // entity.
            minecraft.getEntityRenderDispatcher().render(entity, at.x - camera.x, at.y - camera.y, at.z - camera.z,
                    entity.getViewYRot(partialTick), partialTick, poseStack, buffers, LightTexture.FULL_BRIGHT);
        }
        buffers.endBatch();
        // Only the after-particles stage is posted, while NeoForge posts one event for each stage.
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, poseStack, deltaTracker, mainCamera));
        buffers.endBatch();
    }
}
