// Stand-in for Minecraft 1.21.1 BlockState, not served by a reachable registry.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.*;

public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = values; }
    public Block getBlock() { return owner; }
    public boolean is(Block block) { return owner == block; }
    public boolean isAir() { return owner.properties().isAir; }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return property.getValueClass().cast(value);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        Comparable<?> current = values.get(property);
        if (current == null) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        if (current.equals(value)) return this;
        Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
        next.put(property, value);
        BlockState state = owner.getStateDefinition().lookup(next);
        if (state == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        return state;
    }

    public BlockState rotate(Rotation rotation) { return owner.rotate(this, rotation); }
    public int getLightEmission() { return owner.properties().lightEmission.applyAsInt(this); }
    public boolean hasBlockEntity() { return owner instanceof EntityBlock; }
    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return getShape(level, pos, CollisionContext.empty()); }
    public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) { return owner.getShape(this, level, pos, context); }
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return getCollisionShape(level, pos, CollisionContext.empty()); }
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) { return owner.getCollisionShape(this, level, pos, context); }
    /**
     * In this stub a face is sturdy only when a single collision box reaches that face and covers
     * it fully: a bottom slab box 0..1 by 0..0.5 by 0..1 passes for DOWN (minY 0) but not for UP
     * (maxY 0.5). Minecraft instead tests the block's support shape as a whole, so a face covered
     * by several boxes together also counts.
     */
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
        var n = face.getNormal();
        for (AABB box : getCollisionShape(level, pos).toAabbs()) {
            if (covers(n.getX(), box.minX, box.maxX) && covers(n.getY(), box.minY, box.maxY) && covers(n.getZ(), box.minZ, box.maxZ)) return true;
        }
        return false;
    }

    private static boolean covers(int normal, double min, double max) {
        return normal > 0 ? max >= 1.0 : normal < 0 ? min <= 0.0 : min <= 0.0 && max >= 1.0;
    }

    public FluidState getFluidState() { return owner.getFluidState(this); }

    public ItemInteractionResult useItemOn(net.minecraft.world.item.ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return owner.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return owner.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) { owner.onPlace(this, level, pos, oldState, movedByPiston); }
    public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) { owner.onRemove(this, level, pos, newState, movedByPiston); }

    @Override
    public String toString() { return owner + (values.isEmpty() ? "" : values.toString()); }
}
