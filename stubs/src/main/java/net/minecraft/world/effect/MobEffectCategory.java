// Stand-in for Minecraft 1.21.1 MobEffectCategory: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL;
}
