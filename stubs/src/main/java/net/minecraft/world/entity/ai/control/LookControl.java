// Stand-in for Minecraft 1.21.1 LookControl, not served by a reachable registry.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.*;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    protected final Mob mob;
    private Vec3 wanted;

    public LookControl(Mob mob) { this.mob = mob; }
    public void setLookAt(Entity entity, float deltaYaw, float deltaPitch) { setLookAt(entity.getX(), entity.getEyeY(), entity.getZ()); }
    public void setLookAt(double x, double y, double z) { wanted = new Vec3(x, y, z); }

    /**
     * Head yaw and pitch jump straight to the target in one tick here, while Minecraft turns them
     * gradually with a per-tick cap.
     */
    public void tick() {
        if (wanted == null) return;
        Vec3 d = wanted.subtract(mob.getEyePosition());
        if (d.horizontalDistance() > 1.0E-5) {
            mob.yHeadRot = (float) Math.toDegrees(Math.atan2(d.z, d.x)) - 90.0F;
            mob.setXRot((float) -Math.toDegrees(Math.atan2(d.y, d.horizontalDistance())));
        }
        wanted = null;
    }
}
