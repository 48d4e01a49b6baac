// Stand-in for Minecraft 1.21.1 PathNavigation, not served by a reachable registry.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.*;
import net.minecraft.world.phys.Vec3;

// Straight-line walking: there is no path finder.
public class PathNavigation {
    protected final Mob mob;
    private Vec3 goal;
    private double speedModifier;

    public PathNavigation(Mob mob, net.minecraft.world.level.Level level) { this.mob = mob; }
    /**
     * Always returns true here, while Minecraft returns false when no path to the point can be
     * built.
     */
    public boolean moveTo(double x, double y, double z, double speed) { goal = new Vec3(x, y, z); speedModifier = speed; return true; }
    public boolean moveTo(Entity entity, double speed) { return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed); }
    public void stop() { goal = null; }

    public void tick() {
        if (goal == null) return;
        Vec3 d = goal.subtract(mob.position());
        double step = mob.getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.MOVEMENT_SPEED) * speedModifier;
        if (d.length() <= Math.max(step, 0.5) || step <= 0) {
            if (step > 0) mob.move(MoverType.SELF, d);
            stop();
            return;
        }
        mob.setYRot((float) Math.toDegrees(Math.atan2(d.z, d.x)) - 90.0F);
        Vec3 before = mob.position();
        mob.move(MoverType.SELF, d.normalize().scale(step));
        if (mob.position().equals(before)) stop();
    }
}
