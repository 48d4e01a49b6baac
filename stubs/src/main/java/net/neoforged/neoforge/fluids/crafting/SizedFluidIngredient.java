// Stand-in for NeoForge 21.1 SizedFluidIngredient: not served by a reachable registry; holds only the members this mod calls.
package net.neoforged.neoforge.fluids.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public final class SizedFluidIngredient {
    // A fluid by id and the amount needed; a missing amount means one bucket.
    public static final Codec<SizedFluidIngredient> FLAT_CODEC = RecordCodecBuilder.<SizedFluidIngredient>mapCodec(i -> i.group(
            BuiltInRegistries.FLUID.byNameCodec().fieldOf("fluid").forGetter(s -> s.fluid),
            Codec.INT.optionalFieldOf("amount", 1000).forGetter(SizedFluidIngredient::amount)
    ).apply(i, SizedFluidIngredient::new)).codec();
    public static final StreamCodec<RegistryFriendlyByteBuf, SizedFluidIngredient> STREAM_CODEC = StreamCodec.composite(
            ResourceLocation.STREAM_CODEC.map(BuiltInRegistries.FLUID::get, BuiltInRegistries.FLUID::getKey), s -> s.fluid,
            ByteBufCodecs.VAR_INT, SizedFluidIngredient::amount,
            SizedFluidIngredient::new);
    private final Fluid fluid;
    private final int amount;

    public SizedFluidIngredient(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public int amount() {
        return amount;
    }

    public boolean test(FluidStack stack) {
        return stack.getFluid() == fluid && stack.getAmount() >= amount;
    }

    public FluidStack[] getFluids() {
        return new FluidStack[] {new FluidStack(fluid, amount)};
    }
}
