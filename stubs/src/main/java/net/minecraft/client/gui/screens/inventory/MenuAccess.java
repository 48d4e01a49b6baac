// Stand-in for Minecraft 1.21.1 MenuAccess, not served by a reachable registry.
package net.minecraft.client.gui.screens.inventory;

public interface MenuAccess<T extends net.minecraft.world.inventory.AbstractContainerMenu> {}
