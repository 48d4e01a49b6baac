// Stand-in for NeoForge 21.1 Dist: not served by a reachable registry; holds only the members this mod calls.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
