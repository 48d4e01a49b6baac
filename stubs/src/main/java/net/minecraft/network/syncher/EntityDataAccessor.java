// Stand-in for Minecraft 1.21.1 EntityDataAccessor: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
