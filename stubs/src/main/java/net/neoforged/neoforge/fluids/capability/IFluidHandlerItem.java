// Stand-in for NeoForge 21.1 IFluidHandlerItem: not served by a reachable registry; holds only the members this mod calls.
package net.neoforged.neoforge.fluids.capability;

import net.minecraft.world.item.ItemStack;

public interface IFluidHandlerItem extends IFluidHandler {
    ItemStack getContainer();
}
