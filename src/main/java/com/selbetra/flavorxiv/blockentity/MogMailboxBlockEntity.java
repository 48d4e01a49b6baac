/*
 * Stores a mailbox's three item slots and its owner, and exposes them three ways: as the Container
 * that MogMailboxMenu works on, as the MenuProvider that builds that menu, and as a GeckoLib
 * animatable whose lid plays a triggered open clip. setItem, removeItem, clearContent and setOwner
 * call setChanged so the chunk is marked for saving. saveAdditional and loadAdditional carry slots
 * and owner through NBT.
 */
package com.selbetra.flavorxiv.blockentity;

import com.selbetra.flavorxiv.menu.MogMailboxMenu;
import com.selbetra.flavorxiv.registry.ModBlockEntities;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Three mail slots and the owner bound by MogMailboxBlock. The owner's name is a snapshot taken
 * when the box is bound.
 */
public class MogMailboxBlockEntity extends BlockEntity implements Container, MenuProvider, GeoBlockEntity {
    /**
     * Plays once and is registered only as a triggerable clip, so it runs when
     * triggerOpenAnimation fires it and never from the controller's own handler.
     */
    private static final RawAnimation OPEN = RawAnimation.begin().thenPlay("open");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Fixed at three slots that start as ItemStack.EMPTY; the list never holds null, and
     * getContainerSize reports its size.
     */
    private final NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);
    @Nullable
    private UUID ownerUuid;
    /**
     * Written to NBT only when an owner UUID exists, so an unbound box reloads with an empty name.
     */
    private String ownerName = "";

    public MogMailboxBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.MOG_MAILBOX.get(), pos, state);
    }

    public boolean hasOwner() {
        return ownerUuid != null;
    }

    public boolean isOwnedBy(Player player) {
        // Calling equals on the player's UUID means an unbound box, with a null owner, gives false
        // instead of throwing.
        return player.getUUID().equals(ownerUuid);
    }

    public void setOwner(UUID uuid, String name) {
        ownerUuid = uuid;
        ownerName = name;
        setChanged();
    }

    @Nullable
    public UUID getOwnerUuid() {
        return ownerUuid;
    }

    public NonNullList<ItemStack> getItems() {
        return items;
    }

    /**
     * Both names must match those registered in registerControllers, "lid" for the controller and
     * "open" for the clip, or nothing plays.
     */
    public void triggerOpenAnimation() {
        triggerAnim("lid", "open");
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public boolean isEmpty() {
        return items.stream().allMatch(ItemStack::isEmpty);
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        // Splits up to amount items off the slot's stack and leaves the rest in place; taking 5
        // from a stack of 8 returns 5 and leaves 3.
        ItemStack removed = ContainerHelper.removeItem(items, slot, amount);
        setChanged();
        return removed;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        // Empties the slot and returns its whole stack without calling setChanged.
        return ContainerHelper.takeItem(items, slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        setChanged();
    }

    @Override
    public boolean stillValid(Player player) {
        // Uses the vanilla check that the block entity is still in the world and the player is
        // within reach of its position.
        return Container.stillValidBlockEntity(this, player);
    }

    @Override
    public void clearContent() {
        // NonNullList.clear resets each slot to EMPTY rather than shrinking the list, so the size
        // stays three.
        items.clear();
        setChanged();
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("menu.xiv_flavor.mog_mailbox");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new MogMailboxMenu(containerId, playerInventory, this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, items, registries);
        // UUID and name are written together, so a box without an owner stores neither tag.
        if (ownerUuid != null) {
            tag.putUUID("Owner", ownerUuid);
            tag.putString("OwnerName", ownerName);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Cleared first because loadAllItems fills only the slots present in the tag; slots
        // missing from the saved data would otherwise keep their old stacks.
        items.clear();
        ContainerHelper.loadAllItems(tag, items, registries);
        // A missing Owner tag resets the box to unbound.
        ownerUuid = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
        ownerName = tag.getString("OwnerName");
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // With a transition length of 0 and a handler that returns STOP, the lid stays still until
        // triggerOpenAnimation fires the open clip.
        controllers.add(new AnimationController<>(this, "lid", 0, state -> PlayState.STOP).triggerableAnim("open", OPEN));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
