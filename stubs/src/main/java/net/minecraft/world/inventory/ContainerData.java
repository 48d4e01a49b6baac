// Stand-in for Minecraft 1.21.1 ContainerData, not served by a reachable registry.
package net.minecraft.world.inventory;

public interface ContainerData {
    int get(int index);
    void set(int index, int value);
    int getCount();
}
