// Stand-in for Minecraft 1.21.1 Sensing, not served by a reachable registry.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.*;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) { this.mob = mob; }
    public boolean hasLineOfSight(Entity entity) { return mob.hasLineOfSight(entity); }
}
