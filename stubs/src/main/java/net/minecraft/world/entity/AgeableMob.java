// Stand-in for Minecraft 1.21.1 AgeableMob, not served by a reachable registry.
package net.minecraft.world.entity;

public abstract class AgeableMob extends PathfinderMob {
    protected AgeableMob(EntityType<? extends AgeableMob> type, net.minecraft.world.level.Level level) { super(type, level); }
    public abstract AgeableMob getBreedOffspring(net.minecraft.server.level.ServerLevel level, AgeableMob otherParent);
    public boolean canBreed() { return false; }
}
