// Stand-in for Minecraft 1.21.1 EntityModel: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.client.model;

public abstract class EntityModel<T extends net.minecraft.world.entity.Entity> extends net.minecraft.client.model.Model {
}
