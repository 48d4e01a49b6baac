// Stand-in for Minecraft 1.21.1 EntityDataAccessor, not served by a reachable registry.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {}
