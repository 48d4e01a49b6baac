// Stand-in for NeoForge 21.1 EntityAttributeModificationEvent, not served by a reachable registry.
package net.neoforged.neoforge.event.entity;

import java.util.List;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;

public class EntityAttributeModificationEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {
    public List<EntityType<? extends LivingEntity>> getTypes() { return List.copyOf(DefaultAttributes.types()); }

    public void add(EntityType<? extends LivingEntity> entityType, net.minecraft.core.Holder<Attribute> attribute) {
        // The change applies at once here, where NeoForge holds additions until the event
        // finishes.
        DefaultAttributes.put(entityType, new AttributeSupplier.Builder(DefaultAttributes.getSupplier(entityType)).add(attribute).build());
    }
}
