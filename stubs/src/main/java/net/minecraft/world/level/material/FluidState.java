// Stand-in for Minecraft 1.21.1 FluidState, not served by a reachable registry.
package net.minecraft.world.level.material;

public final class FluidState {
    private final Fluid fluid;

    public FluidState(Fluid fluid) { this.fluid = fluid; }
    public boolean isEmpty() { return fluid == Fluids.EMPTY; }
}
