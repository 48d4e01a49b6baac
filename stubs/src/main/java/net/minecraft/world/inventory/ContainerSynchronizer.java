// Stand-in for Minecraft 1.21.1 ContainerSynchronizer, not served by a reachable registry.
package net.minecraft.world.inventory;

public interface ContainerSynchronizer {
    void sendSlotChange(AbstractContainerMenu menu, int slot, net.minecraft.world.item.ItemStack stack);
    void sendDataChange(AbstractContainerMenu menu, int id, int value);
}
