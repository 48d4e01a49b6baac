// Stand-in for Minecraft 1.21.1 Containers, not served by a reachable registry.
package net.minecraft.world;

import net.minecraft.core.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    public static void dropContents(Level level, BlockPos pos, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), container.getItem(i));
    }

    public static void dropContents(Level level, BlockPos pos, NonNullList<ItemStack> items) {
        items.forEach(stack -> dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), stack));
    }

    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        var random = level.getRandom();
        while (!stack.isEmpty()) {
            // Spawn offsets and the Gaussian speeds differ from Minecraft's, which spreads by item
            // width and uses a triangular distribution; the split sizes match.
            ItemEntity entity = new ItemEntity(level, x + 0.1 + random.nextFloat() * 0.8, y + 0.1 + random.nextFloat() * 0.8, z + 0.1 + random.nextFloat() * 0.8,
                    stack.split(random.nextInt(21) + 10));
            entity.setDeltaMovement(random.nextGaussian() * 0.05, random.nextGaussian() * 0.05 + 0.2, random.nextGaussian() * 0.05);
            level.addFreshEntity(entity);
        }
    }
}
