// Stand-in for Minecraft 1.21.1 Fluid, not served by a reachable registry.
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.world.item.Item;

public class Fluid {
    private final Supplier<Item> bucket;
    private final FluidState defaultFluidState = new FluidState(this);

    public Fluid(Supplier<Item> bucket) { this.bucket = bucket; }
    public FluidState defaultFluidState() { return defaultFluidState; }
    public Item getBucket() { return bucket.get(); }

    @Override
    public String toString() { return net.minecraft.core.registries.BuiltInRegistries.FLUID.getKey(this).toString(); }
}
