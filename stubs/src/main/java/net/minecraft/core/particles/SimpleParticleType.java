// Stand-in for Minecraft 1.21.1 SimpleParticleType, not served by a reachable registry.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    protected SimpleParticleType(boolean overrideLimiter) { super(overrideLimiter); }
}
