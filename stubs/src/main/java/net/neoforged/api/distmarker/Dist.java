// Stand-in for NeoForge 21.1 Dist, not served by a reachable registry.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
