// Stand-in for NeoForge 21.1 IClientFluidTypeExtensions, not served by a reachable registry.
package net.neoforged.neoforge.client.extensions.common;

import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.*;
import net.neoforged.neoforge.fluids.FluidStack;

public interface IClientFluidTypeExtensions {
    IClientFluidTypeExtensions DEFAULT = new IClientFluidTypeExtensions() {
    };
    // Water and lava use their still textures; other fluids have none.
    Map<Fluid, IClientFluidTypeExtensions> EXTENSIONS = new java.util.concurrent.ConcurrentHashMap<>(Map.of(
            Fluids.WATER, new IClientFluidTypeExtensions() { @Override public ResourceLocation getStillTexture() { return ResourceLocation.withDefaultNamespace("block/water_still"); } },
            Fluids.LAVA, new IClientFluidTypeExtensions() { @Override public ResourceLocation getStillTexture() { return ResourceLocation.withDefaultNamespace("block/lava_still"); } }));

    /**
     * Unlisted fluids get DEFAULT here, where NeoForge looks up the extensions registered for the
     * fluid's type.
     */
    static IClientFluidTypeExtensions of(Fluid fluid) { return EXTENSIONS.getOrDefault(fluid, DEFAULT); }
    default ResourceLocation getStillTexture() { return null; }
    default ResourceLocation getStillTexture(FluidStack stack) { return getStillTexture(); }
    default int getTintColor() { return 0xFFFFFFFF; }
    default int getTintColor(FluidStack stack) { return getTintColor(); }
}
