// Stand-in for NeoForge 21.1 FMLEnvironment, not served by a reachable registry.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    // Set by the loader before it constructs the mod.
    public static Dist dist = Dist.CLIENT;
}
