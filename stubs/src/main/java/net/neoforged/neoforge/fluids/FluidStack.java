// Stand-in for NeoForge 21.1 FluidStack, not served by a reachable registry.
package net.neoforged.neoforge.fluids;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.material.*;

public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);
    private final Fluid fluid;
    private final int amount;

    public FluidStack(Fluid fluid, int amount) { this.fluid = fluid; this.amount = amount; }
    public Fluid getFluid() { return isEmpty() ? Fluids.EMPTY : fluid; }
    public int getAmount() { return isEmpty() ? 0 : amount; }
    public boolean isEmpty() { return amount <= 0 || fluid == Fluids.EMPTY; }

    public Component getHoverName() {
        net.minecraft.resources.ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.FLUID.getKey(getFluid());
        // The name here is always built as a block.<namespace>.<path> key from the fluid's
        // registry name, while NeoForge takes it from the fluid type's description.
        return Component.translatable("block." + id.getNamespace() + "." + id.getPath());
    }
}
