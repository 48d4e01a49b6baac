// Stand-in for Minecraft 1.21.1 CollisionContext, not served by a reachable registry.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    static CollisionContext empty() { return () -> null; }
    static CollisionContext of(Entity entity) { return () -> entity; }
    Entity getEntity();
}
