// Stand-in for Minecraft 1.21.1 LiquidBlock, not served by a reachable registry.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.*;

public class LiquidBlock extends Block {
    protected final Fluid fluid;

    public LiquidBlock(Fluid fluid, Properties properties) { super(properties); this.fluid = fluid; }

    @Override
    protected FluidState getFluidState(net.minecraft.world.level.block.state.BlockState state) { return fluid.defaultFluidState(); }
}
