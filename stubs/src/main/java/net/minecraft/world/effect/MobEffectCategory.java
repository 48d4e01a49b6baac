// Stand-in for Minecraft 1.21.1 MobEffectCategory, not served by a reachable registry.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL;
}
