// Stand-in for Minecraft 1.21.1 AABB, not served by a reachable registry.
package net.minecraft.world.phys;

import java.util.Optional;
import net.minecraft.core.*;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
    }
    public AABB(Vec3 a, Vec3 b) { this(a.x, a.y, a.z, b.x, b.y, b.z); }
    public AABB(BlockPos p) { this(p.getX(), p.getY(), p.getZ(), p.getX() + 1, p.getY() + 1, p.getZ() + 1); }
    public AABB inflate(double x, double y, double z) { return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z); }
    public AABB inflate(double v) { return inflate(v, v, v); }
    public AABB move(double x, double y, double z) { return new AABB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z); }
    public AABB expandTowards(double x, double y, double z) {
        return new AABB(minX + Math.min(0, x), minY + Math.min(0, y), minZ + Math.min(0, z), maxX + Math.max(0, x), maxY + Math.max(0, y), maxZ + Math.max(0, z));
    }
    public AABB expandTowards(Vec3 v) { return expandTowards(v.x, v.y, v.z); }
    public boolean intersects(double x1, double y1, double z1, double x2, double y2, double z2) { return minX < x2 && maxX > x1 && minY < y2 && maxY > y1 && minZ < z2 && maxZ > z1; }
    public boolean intersects(AABB o) { return intersects(o.minX, o.minY, o.minZ, o.maxX, o.maxY, o.maxZ); }
    public boolean contains(double x, double y, double z) { return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ; }
    public boolean contains(Vec3 v) { return contains(v.x, v.y, v.z); }

    /**
     * A segment that starts inside the box, or exactly on its entry face, yields the start point
     * here, while Minecraft's clip returns empty because it needs a strictly positive entry
     * fraction.
     */
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double t = hitFraction(from, to);
        return t < 0 ? Optional.empty() : Optional.of(from.lerp(to, t));
    }

    // The box (relative to pos) that from-to enters first, with the face it enters through.
    public static BlockHitResult clip(Iterable<AABB> boxes, Vec3 from, Vec3 to, BlockPos pos) {
        double best = 2;
        AABB hit = null;
        for (AABB box : boxes) {
            AABB moved = box.move(pos.getX(), pos.getY(), pos.getZ());
            double t = moved.hitFraction(from, to);
            if (t >= 0 && t < best) { best = t; hit = moved; }
        }
        if (hit == null) return null;
        Vec3 point = from.lerp(to, best);
        double[] dist = {point.y - hit.minY, hit.maxY - point.y, point.z - hit.minZ, hit.maxZ - point.z, point.x - hit.minX, hit.maxX - point.x};
        int face = 0;
        // Picks the face nearest the hit point, and on a tie the earlier dist entry, so y faces
        // win over z and z over x, while Minecraft reports the face the segment crosses; inside
        // below can be true here, but Minecraft's static clip always passes false.
        for (int i = 1; i < 6; i++) if (Math.abs(dist[i]) < Math.abs(dist[face])) face = i;
        return new BlockHitResult(point, Direction.values()[face], pos, best == 0 && hit.contains(from));
    }

    // Fraction along from-to where it enters: -1 on a miss, 0 when it starts inside.
    private double hitFraction(Vec3 from, Vec3 to) {
        double[] s = {from.x, from.y, from.z}, d = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] lo = {minX, minY, minZ}, hi = {maxX, maxY, maxZ};
        double t0 = 0, t1 = 1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-12) {
                if (s[i] < lo[i] || s[i] > hi[i]) return -1;
            } else {
                double a = (lo[i] - s[i]) / d[i], b = (hi[i] - s[i]) / d[i];
                t0 = Math.max(t0, Math.min(a, b));
                t1 = Math.min(t1, Math.max(a, b));
                if (t0 > t1) return -1;
            }
        }
        return t0;
    }

    @Override public String toString() { return "AABB[" + minX + ", " + minY + ", " + minZ + " -> " + maxX + ", " + maxY + ", " + maxZ + "]"; }
}
