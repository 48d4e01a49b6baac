// Stand-in for Minecraft 1.21.1 Abilities, not served by a reachable registry.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable, instabuild;
}
