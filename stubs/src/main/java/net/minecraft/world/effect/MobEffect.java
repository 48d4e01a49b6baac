// Stand-in for Minecraft 1.21.1 MobEffect, not served by a reachable registry.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    protected MobEffect(MobEffectCategory category, int color) {}
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return false; }
    public boolean applyEffectTick(LivingEntity entity, int amplifier) { return true; }
    public void onEffectStarted(LivingEntity entity, int amplifier) {}
}
