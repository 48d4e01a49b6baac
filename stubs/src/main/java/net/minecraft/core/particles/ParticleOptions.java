// Stand-in for Minecraft 1.21.1 ParticleOptions: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
