// Stand-in for Minecraft 1.21.1 OwnableEntity, not served by a reachable registry.
package net.minecraft.world.entity;

public interface OwnableEntity {
    LivingEntity getOwner();
}
