// Stand-in for Minecraft 1.21.1 DirectionProperty: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import net.minecraft.core.Direction;

public class DirectionProperty extends net.minecraft.world.level.block.state.properties.Property<net.minecraft.core.Direction> {
    private final List<Direction> values;

    protected DirectionProperty(String name, Collection<Direction> values) {
        super(name, Direction.class);
        this.values = List.copyOf(values);
    }

    public static DirectionProperty create(String name, Direction... values) {
        return new DirectionProperty(name, List.of(values));
    }

    @Override
    public Collection<Direction> getPossibleValues() { return values; }

    @Override
    public String getName(Direction value) { return value.name().toLowerCase(Locale.ROOT); }
}
