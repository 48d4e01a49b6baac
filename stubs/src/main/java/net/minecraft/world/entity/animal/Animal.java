// Stand-in for Minecraft 1.21.1 Animal, not served by a reachable registry.
package net.minecraft.world.entity.animal;

public abstract class Animal extends net.minecraft.world.entity.AgeableMob {
    protected Animal(net.minecraft.world.entity.EntityType<? extends Animal> type, net.minecraft.world.level.Level level) { super(type, level); }
    public abstract boolean isFood(net.minecraft.world.item.ItemStack stack);
}
