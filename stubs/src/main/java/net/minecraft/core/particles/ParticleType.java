// Stand-in for Minecraft 1.21.1 ParticleType, not served by a reachable registry.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    protected ParticleType(boolean overrideLimiter) {}
}
