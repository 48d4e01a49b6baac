// Stand-in for NeoForge 21.1 LivingDamageEvent, not served by a reachable registry.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingDamageEvent extends LivingEvent {
    private final DamageSource source;
    private final float newDamage;

    protected LivingDamageEvent(LivingEntity entity, DamageSource source, float newDamage) {
        super(entity);
        this.source = source;
        this.newDamage = newDamage;
    }

    public DamageSource getSource() { return source; }
    public float getNewDamage() { return newDamage; }

    public static class Pre extends LivingDamageEvent {
        public Pre(LivingEntity entity, DamageSource source, float newDamage) { super(entity, source, newDamage); }
    }

    public static class Post extends LivingDamageEvent {
        /**
         * The originalDamage argument is dropped in this stub, whereas NeoForge's Post keeps it
         * for getOriginalDamage.
         */
        public Post(LivingEntity entity, DamageSource source, float originalDamage, float newDamage) { super(entity, source, newDamage); }
    }
}
