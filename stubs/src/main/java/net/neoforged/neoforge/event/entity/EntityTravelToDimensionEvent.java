// Stand-in for NeoForge 21.1 EntityTravelToDimensionEvent, not served by a reachable registry.
package net.neoforged.neoforge.event.entity;

import net.minecraft.resources.ResourceKey;

public class EntityTravelToDimensionEvent extends EntityEvent implements net.neoforged.bus.api.ICancellableEvent {
    public EntityTravelToDimensionEvent(net.minecraft.world.entity.Entity entity, ResourceKey<net.minecraft.world.level.Level> dimension) { super(entity); }
}
