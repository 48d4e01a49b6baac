// Stand-in for Minecraft 1.21.1 OwnableEntity: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.world.entity;

import java.util.UUID;

public interface OwnableEntity {
    UUID getOwnerUUID();

    LivingEntity getOwner();
}
