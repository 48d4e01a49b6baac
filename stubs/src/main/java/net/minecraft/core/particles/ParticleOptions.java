// Stand-in for Minecraft 1.21.1 ParticleOptions, not served by a reachable registry.
package net.minecraft.core.particles;

public interface ParticleOptions {}
