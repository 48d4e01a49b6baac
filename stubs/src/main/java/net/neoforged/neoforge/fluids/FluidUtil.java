// Stand-in for NeoForge 21.1 FluidUtil, not served by a reachable registry.
package net.neoforged.neoforge.fluids;

import java.util.Optional;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.level.material.*;
import net.neoforged.neoforge.fluids.capability.*;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

public class FluidUtil {
    private static final int BUCKET = 1000;

    // Buckets are the only containers: one bucket moves at a time.
    public static Optional<IFluidHandlerItem> getFluidHandler(ItemStack stack) {
        // Only bucket items get a handler here, whereas NeoForge looks up the stack's
        // fluid-handler item capability, so any item that exposes one qualifies.
        return stack.getItem() instanceof BucketItem ? Optional.of(new BucketHandler(stack.copyWithCount(1))) : Optional.empty();
    }

    // Empties the held container into the handler or fills an empty one; the result goes
    // back to the hand or inventory.
    public static boolean interactWithFluidHandler(net.minecraft.world.entity.player.Player player, InteractionHand hand, IFluidHandler handler) {
        ItemStack held = player.getItemInHand(hand);
        Optional<IFluidHandlerItem> found = getFluidHandler(held);
        if (found.isEmpty()) return false;
        IFluidHandlerItem container = found.get();
        FluidStack offered = container.drain(BUCKET, FluidAction.SIMULATE);
        if (!offered.isEmpty()) {
            if (handler.fill(offered, FluidAction.SIMULATE) != offered.getAmount()) return false;
            handler.fill(container.drain(BUCKET, FluidAction.EXECUTE), FluidAction.EXECUTE);
        } else {
            FluidStack available = handler.drain(BUCKET, FluidAction.SIMULATE);
            if (available.getAmount() != BUCKET || container.fill(available, FluidAction.SIMULATE) != BUCKET) return false;
            container.fill(handler.drain(BUCKET, FluidAction.EXECUTE), FluidAction.EXECUTE);
        }
        // No fill or empty sound is played here, unlike NeoForge, which plays the fluid's bucket
        // sound.
        held.shrink(1);
        if (held.isEmpty()) {
            player.setItemInHand(hand, container.getContainer());
        } else if (!player.getInventory().add(container.getContainer())) {
            player.drop(container.getContainer(), false);
        }
        return true;
    }

    private static final class BucketHandler implements IFluidHandlerItem {
        private ItemStack container;

        BucketHandler(ItemStack container) { this.container = container; }
        private Fluid fluid() { return ((BucketItem) container.getItem()).getFluid(); }
        @Override public ItemStack getContainer() { return container; }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            if (fluid() != Fluids.EMPTY || resource.getAmount() < BUCKET || !(resource.getFluid().getBucket() instanceof BucketItem)) return 0;
            if (action.execute()) container = new ItemStack(resource.getFluid().getBucket());
            return BUCKET;
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            Fluid fluid = fluid();
            if (fluid == Fluids.EMPTY || maxDrain < BUCKET) return FluidStack.EMPTY;
            if (action.execute()) container = new ItemStack(Items.BUCKET);
            return new FluidStack(fluid, BUCKET);
        }
    }
}
