// Stand-in for NeoForge 21.1 FMLEnvironment: not served by a reachable registry; holds only the members this mod calls.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    // Set by the stand-in loader before it constructs the mod; it runs as a client with an integrated server.
    public static Dist dist = Dist.CLIENT;
}
