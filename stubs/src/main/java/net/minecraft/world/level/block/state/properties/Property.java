// Stand-in for Minecraft 1.21.1 Property, not served by a reachable registry.
package net.minecraft.world.level.block.state.properties;

import java.util.*;

/**
 * Equality is by identity here, while Minecraft's Property equals compares name and class.
 */
public abstract class Property<T extends Comparable<T>> {
    private final Class<T> clazz;
    private final String name;

    protected Property(String name, Class<T> clazz) { this.clazz = clazz; this.name = name; }
    public String getName() { return name; }
    public Class<T> getValueClass() { return clazz; }
    public abstract Collection<T> getPossibleValues();

    @Override
    public String toString() { return name + getPossibleValues(); }
}
