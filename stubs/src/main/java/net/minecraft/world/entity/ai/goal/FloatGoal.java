// Stand-in for Minecraft 1.21.1 FloatGoal, not served by a reachable registry.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) { this.mob = mob; setFlags(java.util.EnumSet.of(Flag.JUMP)); }
    @Override public boolean canUse() { return mob.level().containsAnyLiquid(mob.getBoundingBox()); }
    @Override public void tick() { mob.setDeltaMovement(mob.getDeltaMovement().add(0.0, 0.04, 0.0)); }
}
