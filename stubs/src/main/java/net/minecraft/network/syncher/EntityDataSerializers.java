// Stand-in for Minecraft 1.21.1 EntityDataSerializers, not served by a reachable registry.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> INT = EntityDataSerializer.forValueType(net.minecraft.network.codec.ByteBufCodecs.VAR_INT);
}
