// Stand-in for Minecraft 1.21.1 ParticleType: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.core.particles;

public class ParticleType<T extends net.minecraft.core.particles.ParticleOptions> {
    private final boolean overrideLimiter;

    protected ParticleType(boolean overrideLimiter) { this.overrideLimiter = overrideLimiter; }
    public boolean getOverrideLimiter() { return overrideLimiter; }
}
