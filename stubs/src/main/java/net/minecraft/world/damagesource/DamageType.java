// Stand-in for Minecraft 1.21.1 DamageType, not served by a reachable registry.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {}
