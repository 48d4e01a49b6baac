// Stand-in for Minecraft 1.21.1 AttributeMap, not served by a reachable registry.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> instances = new HashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        // Creates every instance up front, whereas Minecraft creates them lazily on first lookup.
        for (Holder<Attribute> attribute : supplier.attributes()) instances.put(attribute, new AttributeInstance(attribute, supplier.getBaseValue(attribute)));
    }

    public AttributeInstance getInstance(Holder<Attribute> attribute) { return instances.get(attribute); }
    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance instance = instances.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.getRegisteredName());
        return instance.getValue();
    }
}
