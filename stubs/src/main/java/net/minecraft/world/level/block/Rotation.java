// Stand-in for Minecraft 1.21.1 Rotation, not served by a reachable registry.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    private static final List<Direction> HORIZONTAL = List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);

    public Direction rotate(Direction direction) {
        int index = HORIZONTAL.indexOf(direction);
        return index < 0 ? direction : HORIZONTAL.get((index + ordinal()) % 4);
    }
}
