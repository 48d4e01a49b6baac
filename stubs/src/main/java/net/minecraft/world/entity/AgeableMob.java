// Stand-in for Minecraft 1.21.1 AgeableMob: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends net.minecraft.world.entity.PathfinderMob {
    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }

    public abstract AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent);
    public boolean canBreed() { return false; }
}
