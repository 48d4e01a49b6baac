// Stand-in for NeoForge 21.1 LivingIncomingDamageEvent, not served by a reachable registry.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;

public class LivingIncomingDamageEvent extends LivingEvent implements net.neoforged.bus.api.ICancellableEvent {
    private final DamageSource source;
    private float amount;

    public LivingIncomingDamageEvent(net.minecraft.world.entity.LivingEntity entity, DamageSource source, float amount) {
        super(entity);
        this.source = source;
        this.amount = amount;
    }

    public DamageSource getSource() { return source; }
    public float getAmount() { return amount; }
    public void setAmount(float amount) { this.amount = amount; }
}
