// Stand-in for NeoForge 21.1 EntityAttributeModificationEvent: not served by a reachable registry; holds only the members this mod calls.
package net.neoforged.neoforge.event.entity;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

public class EntityAttributeModificationEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {
    public List<EntityType<? extends LivingEntity>> getTypes() {
        return List.copyOf(DefaultAttributes.types());
    }

    public void add(EntityType<? extends LivingEntity> entityType, Holder<Attribute> attribute) {
        DefaultAttributes.put(entityType, new AttributeSupplier.Builder(DefaultAttributes.getSupplier(entityType)).add(attribute).build());
    }
}
