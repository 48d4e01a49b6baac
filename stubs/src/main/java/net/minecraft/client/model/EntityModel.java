// Stand-in for Minecraft 1.21.1 EntityModel, not served by a reachable registry.
package net.minecraft.client.model;

public abstract class EntityModel<T extends net.minecraft.world.entity.Entity> extends Model {}
