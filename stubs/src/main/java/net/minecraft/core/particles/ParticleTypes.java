// Stand-in for Minecraft 1.21.1 ParticleTypes, not served by a reachable registry.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Only six of Minecraft's particle types are registered here.
 */
public class ParticleTypes {
    public static final SimpleParticleType ELECTRIC_SPARK = register("electric_spark", true);
    public static final SimpleParticleType END_ROD = register("end_rod", false);
    public static final SimpleParticleType EXPLOSION_EMITTER = register("explosion_emitter", true);
    public static final SimpleParticleType FLASH = register("flash", false);
    public static final SimpleParticleType GLOW = register("glow", true);
    public static final SimpleParticleType POOF = register("poof", false);

    private static SimpleParticleType register(String name, boolean overrideLimiter) { return Registry.register(BuiltInRegistries.PARTICLE_TYPE, name, new SimpleParticleType(overrideLimiter)); }
}
