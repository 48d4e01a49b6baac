// Stand-in for Minecraft 1.21.1 DirectionProperty, not served by a reachable registry.
package net.minecraft.world.level.block.state.properties;

import java.util.*;
import net.minecraft.core.Direction;

public class DirectionProperty extends Property<Direction> {
    private final List<Direction> values;

    protected DirectionProperty(String name, Collection<Direction> values) { super(name, Direction.class); this.values = List.copyOf(values); }
    public static DirectionProperty create(String name, Direction... values) { return new DirectionProperty(name, List.of(values)); }

    @Override
    public Collection<Direction> getPossibleValues() { return values; }
}
