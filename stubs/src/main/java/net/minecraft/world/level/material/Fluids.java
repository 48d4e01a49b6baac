// Stand-in for Minecraft 1.21.1 Fluids, not served by a reachable registry.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Items;

/**
 * Only three fluids are registered here; Minecraft also registers flowing_water and flowing_lava.
 */
public class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid(() -> Items.AIR));
    public static final Fluid WATER = register("water", new Fluid(() -> Items.WATER_BUCKET));
    public static final Fluid LAVA = register("lava", new Fluid(() -> Items.LAVA_BUCKET));

    private static Fluid register(String name, Fluid fluid) {
        return net.minecraft.core.Registry.register(BuiltInRegistries.FLUID, net.minecraft.resources.ResourceLocation.withDefaultNamespace(name), fluid);
    }
}
