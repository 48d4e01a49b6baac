// Stand-in for Minecraft 1.21.1 ProjectileUtil, not served by a reachable registry.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public final class ProjectileUtil {
    // The entity whose slightly grown box from-to enters first.
    public static EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter) {
        Entity best = null;
        Vec3 bestPoint = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity entity : level.getEntities(projectile, box, filter)) {
            Vec3 hit = entity.getBoundingBox().inflate(0.3).clip(from, to).orElse(null);
            if (hit != null && from.distanceToSqr(hit) < bestDist) {
                best = entity;
                bestPoint = hit;
                bestDist = from.distanceToSqr(hit);
            }
        }
        return best == null ? null : new EntityHitResult(best, bestPoint);
    }
}
