// Stand-in for Minecraft 1.21.1 Abilities: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable, flying, mayfly, instabuild;
    public boolean mayBuild = true;
}
