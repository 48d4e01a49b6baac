// Stand-in for NeoForge 21.1 EntityLeaveLevelEvent, not served by a reachable registry.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.level.Level;

public class EntityLeaveLevelEvent extends EntityEvent {
    private final Level level;

    public EntityLeaveLevelEvent(net.minecraft.world.entity.Entity entity, Level level) { super(entity); this.level = level; }
    public Level getLevel() { return level; }
}
