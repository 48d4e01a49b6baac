/*
 * Defines the three Poison Sting moves with their length and hit tick in game ticks, plus the
 * shape tests that pick targets. byId wraps any integer onto a move, and intersects reduces each
 * shape to a 2D overlap test against a box given relative to the attacker.
 */
package com.selbetra.flavorxiv.combat;

import java.util.ArrayList;
import java.util.List;

public enum PoisonStingAttack {
    /**
     * Arguments are duration, then impact tick: this move lasts 18 ticks and strikes on tick 7.
     */
    HALF_SWEEP(18, 7),
    THRUST(18, 8),
    FULL_SWEEP(24, 12);

    public static final int COMBO_RESET_TICKS = 120;
    /**
     * Both sweeps share this radius; the thrust covers a rectangle 10 long and 2 wide that starts
     * at the attacker.
     */
    public static final double SWEEP_RADIUS = 7.0;
    public static final double THRUST_LENGTH = 10.0;
    public static final double THRUST_HALF_WIDTH = 1.0;

    private final int duration;
    private final int impactTick;

    PoisonStingAttack(int duration, int impactTick) {
        this.duration = duration;
        this.impactTick = impactTick;
    }

    public int duration() { return duration; }
    public int impactTick() { return impactTick; }

    public static PoisonStingAttack byId(int id) {
        PoisonStingAttack[] values = values();
        // floorMod wraps negatives too: -1 gives FULL_SWEEP and 3 gives HALF_SWEEP.
        return values[Math.floorMod(id, values.length)];
    }

    /**
     * Tests, in the horizontal plane, whether a box given relative to the attacker overlaps this attack's area
     * when the attacker faces {@code yawDegrees}: a forward rectangle for the thrust, a front half-disc for the
     * half sweep and a full disc for the full sweep.
     */
    public boolean intersects(double minX, double minZ, double maxX, double maxZ, double yawDegrees) {
        double radians = Math.toRadians(yawDegrees);
        // Yaw 0 faces +Z (forward 0,1) and yaw 90 faces -X (forward -1,0).
        double forwardX = -Math.sin(radians), forwardZ = Math.cos(radians);
        if (this == THRUST) {
            double centerX = (minX + maxX) * 0.5, centerZ = (minZ + maxZ) * 0.5;
            double halfX = (maxX - minX) * 0.5, halfZ = (maxZ - minZ) * 0.5;
            // Separating-axis test: the first two checks project onto the thrust's forward and
            // side axes, the last two onto world X and Z; yaw 0 with a box at x ±0.3, z 9.5 to
            // 10.1 gives 4.8 <= 5.3 along and 0 <= 1.3 across, so it hits.
            return Math.abs(centerX * forwardX + centerZ * forwardZ - THRUST_LENGTH * 0.5)
                    <= THRUST_LENGTH * 0.5 + halfX * Math.abs(forwardX) + halfZ * Math.abs(forwardZ)
                    && Math.abs(centerX * forwardZ - centerZ * forwardX)
                    <= THRUST_HALF_WIDTH + halfX * Math.abs(forwardZ) + halfZ * Math.abs(forwardX)
                    && Math.abs(centerX - forwardX * THRUST_LENGTH * 0.5)
                    <= halfX + Math.abs(forwardX) * THRUST_LENGTH * 0.5 + Math.abs(forwardZ) * THRUST_HALF_WIDTH
                    && Math.abs(centerZ - forwardZ * THRUST_LENGTH * 0.5)
                    <= halfZ + Math.abs(forwardZ) * THRUST_LENGTH * 0.5 + Math.abs(forwardX) * THRUST_HALF_WIDTH;
        }
        // For both sweeps, a box over the attacker's position always counts, and this is checked
        // before the half-sweep clipping.
        if (minX <= 0 && maxX >= 0 && minZ <= 0 && maxZ >= 0) return true;
        List<double[]> polygon = List.of(
                new double[]{minX, minZ}, new double[]{maxX, minZ},
                new double[]{maxX, maxZ}, new double[]{minX, maxZ});
        // Clips the box against the half-plane in front (dot >= 0), adding the crossing point
        // wherever an edge changes side.
        if (this == HALF_SWEEP) {
            List<double[]> clipped = new ArrayList<>(5);
            double[] previous = polygon.getLast();
            double previousDot = previous[0] * forwardX + previous[1] * forwardZ;
            for (double[] current : polygon) {
                double currentDot = current[0] * forwardX + current[1] * forwardZ;
                if ((currentDot >= 0.0) != (previousDot >= 0.0)) {
                    // The two signs differ here, so the divisor is never zero.
                    double fraction = previousDot / (previousDot - currentDot);
                    clipped.add(new double[]{
                            previous[0] + fraction * (current[0] - previous[0]),
                            previous[1] + fraction * (current[1] - previous[1])});
                }
                if (currentDot >= 0.0) clipped.add(current);
                previous = current;
                previousDot = currentDot;
            }
            // A box wholly behind leaves an empty list, so the loop below finds nothing and the
            // method returns false.
            polygon = clipped;
        }
        // Hits if any edge's closest point to the origin lies within the radius: edge (5,-2) to
        // (5,2) gives t 0.5 and point (5,0), and 25 <= 49.
        for (int i = 0; i < polygon.size(); i++) {
            double[] a = polygon.get(i), b = polygon.get((i + 1) % polygon.size());
            double dx = b[0] - a[0], dz = b[1] - a[1];
            double lengthSquared = dx * dx + dz * dz;
            // Zero-length edges, which clipping can produce, fall back to endpoint a.
            double t = lengthSquared == 0 ? 0 : Math.clamp(-(a[0] * dx + a[1] * dz) / lengthSquared, 0, 1);
            double x = a[0] + dx * t, z = a[1] + dz * t;
            if (x * x + z * z <= SWEEP_RADIUS * SWEEP_RADIUS) return true;
        }
        return false;
    }
}
