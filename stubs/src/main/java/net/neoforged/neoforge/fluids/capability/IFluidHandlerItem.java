// Stand-in for NeoForge 21.1 IFluidHandlerItem, not served by a reachable registry.
package net.neoforged.neoforge.fluids.capability;

public interface IFluidHandlerItem extends IFluidHandler {
    net.minecraft.world.item.ItemStack getContainer();
}
