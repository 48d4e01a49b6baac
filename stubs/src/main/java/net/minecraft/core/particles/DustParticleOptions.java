// Stand-in for Minecraft 1.21.1 DustParticleOptions, not served by a reachable registry.
package net.minecraft.core.particles;

public class DustParticleOptions implements ParticleOptions {
    public DustParticleOptions(org.joml.Vector3f color, float scale) {}
}
