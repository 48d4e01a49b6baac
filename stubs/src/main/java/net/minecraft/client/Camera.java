// Stand-in for Minecraft 1.21.1 Camera, not served by a reachable registry.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class Camera {
    private final Quaternionf rotation = new Quaternionf();
    private Vec3 position = Vec3.ZERO;

    /**
     * Always uses the first-person eye position; Minecraft's setup also handles detached views.
     */
    public void setup(net.minecraft.world.entity.Entity entity, float partialTick) {
        this.position = entity.getEyePosition(partialTick);
        float yaw = (float) Math.toRadians(entity.getViewYRot(partialTick));
        float pitch = (float) Math.toRadians(entity.getViewXRot(partialTick));
        rotation.rotationYXZ((float) Math.PI - yaw, -pitch, 0.0F);
    }

    public Vec3 getPosition() { return position; }
    public Quaternionf rotation() { return rotation; }
}
