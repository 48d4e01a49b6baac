// Stand-in for NeoForge 21.1 SizedFluidIngredient, not served by a reachable registry.
package net.neoforged.neoforge.fluids.crafting;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.*;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public final class SizedFluidIngredient {
    // A missing amount means one bucket.
    public static final Codec<SizedFluidIngredient> FLAT_CODEC = com.mojang.serialization.codecs.RecordCodecBuilder.<SizedFluidIngredient>mapCodec(i -> i.group(
            BuiltInRegistries.FLUID.byNameCodec().fieldOf("fluid").forGetter(s -> s.fluid),
            Codec.INT.optionalFieldOf("amount", 1000).forGetter(SizedFluidIngredient::amount)
    ).apply(i, SizedFluidIngredient::new)).codec();
    public static final StreamCodec<net.minecraft.network.RegistryFriendlyByteBuf, SizedFluidIngredient> STREAM_CODEC = StreamCodec.composite(
            net.minecraft.resources.ResourceLocation.STREAM_CODEC.map(BuiltInRegistries.FLUID::get, BuiltInRegistries.FLUID::getKey), s -> s.fluid,
            ByteBufCodecs.VAR_INT, SizedFluidIngredient::amount,
            SizedFluidIngredient::new);
    private final Fluid fluid;
    private final int amount;

    /**
     * Zero or negative amounts are accepted here, while NeoForge rejects amounts below one in both
     * the constructor and the codec.
     */
    public SizedFluidIngredient(Fluid fluid, int amount) { this.fluid = fluid; this.amount = amount; }
    public int amount() { return amount; }
    public boolean test(FluidStack stack) { return stack.getFluid() == fluid && stack.getAmount() >= amount; }
    public FluidStack[] getFluids() { return new FluidStack[] {new FluidStack(fluid, amount)}; }
}
