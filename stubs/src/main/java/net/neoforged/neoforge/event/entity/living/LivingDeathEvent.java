// Stand-in for NeoForge 21.1 LivingDeathEvent, not served by a reachable registry.
package net.neoforged.neoforge.event.entity.living;

public class LivingDeathEvent extends LivingEvent implements net.neoforged.bus.api.ICancellableEvent {
    public LivingDeathEvent(net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.damagesource.DamageSource source) { super(entity); }
}
