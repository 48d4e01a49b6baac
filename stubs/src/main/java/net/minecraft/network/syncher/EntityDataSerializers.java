// Stand-in for Minecraft 1.21.1 EntityDataSerializers: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.network.syncher;

import net.minecraft.network.codec.ByteBufCodecs;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> INT = EntityDataSerializer.forValueType(ByteBufCodecs.VAR_INT);
}
