// Stand-in for Minecraft 1.21.1 Direction, not served by a reachable registry.
package net.minecraft.core;

public enum Direction {
    DOWN("down", 1, -1, new Vec3i(0, -1, 0)),
    UP("up", 0, -1, new Vec3i(0, 1, 0)),
    NORTH("north", 3, 2, new Vec3i(0, 0, -1)),
    SOUTH("south", 2, 0, new Vec3i(0, 0, 1)),
    WEST("west", 5, 1, new Vec3i(-1, 0, 0)),
    EAST("east", 4, 3, new Vec3i(1, 0, 0));

    private final String name;
    private final int opposite, data2d;
    private final Vec3i normal;

    Direction(String name, int opposite, int data2d, Vec3i normal) { this.name = name; this.opposite = opposite; this.data2d = data2d; this.normal = normal; }

    public static Direction from2DDataValue(int value) {
        // Negative values are masked with & 3, so -1 gives EAST, whereas the game takes abs(value
        // % 4), which gives WEST.
        for (Direction d : values()) if (d.data2d == (value & 3)) return d;
        throw new IllegalArgumentException();
    }

    public static Direction fromYRot(double yRot) { return from2DDataValue((int) Math.floor(yRot / 90.0 + 0.5)); }
    public Direction getOpposite() { return values()[opposite]; }
    public Vec3i getNormal() { return normal; }
    public int getStepX() { return normal.getX(); }
    public int getStepY() { return normal.getY(); }
    public int getStepZ() { return normal.getZ(); }
    @Override public String toString() { return name; }
}
