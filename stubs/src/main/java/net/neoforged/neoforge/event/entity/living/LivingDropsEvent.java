// Stand-in for NeoForge 21.1 LivingDropsEvent, not served by a reachable registry.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingDropsEvent extends LivingEvent implements net.neoforged.bus.api.ICancellableEvent {
    public LivingDropsEvent(LivingEntity entity, java.util.Collection<net.minecraft.world.entity.item.ItemEntity> drops) { super(entity); }
}
