/*
 * Each server tick, serverTick refreshes heat from the block below and builds an
 * AlchemyFurnaceInput from the nine input slots and the tank's fluid. It looks up a matching
 * recipe, then either advances progress or records why it cannot. When progress reaches the
 * recipe's processing time, it removes the consumed items and fluid and fills the output slot. The
 * menu reads progress, duration, heat and state through data. Items, tank, heat and progress are
 * saved to NBT. The saved tag is also sent to clients whenever the tank's contents change.
 */
package com.selbetra.flavorxiv.blockentity;

import com.selbetra.flavorxiv.alchemy.AlchemyFurnaceInput;
import com.selbetra.flavorxiv.alchemy.AlchemyFurnaceRecipe;
import com.selbetra.flavorxiv.alchemy.ModAlchemyRecipes;
import com.selbetra.flavorxiv.menu.AlchemyFurnaceMenu;
import com.selbetra.flavorxiv.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Slots 0 to 8 hold the inputs and slot 9 the result; the tank holds 10000 mB. The furnace is
 * heated by fire, lava, magma or a lit campfire right below it, and keeps its heat for
 * HEAT_TICKS after the source goes.
 */
public class AlchemyFurnaceBlockEntity extends BlockEntity implements Container, MenuProvider, GeoBlockEntity {
    /**
     * Also the number of input slots; it serves as the subList end and the consumption loop bound.
     */
    public static final int RESULT_SLOT = 9;
    public static final int CAPACITY = 10000;
    /**
     * For example, when a fire below goes out, heat counts down from 100 to 0 over 100 ticks
     * before recipes that need heat stop.
     */
    public static final int HEAT_TICKS = 100;
    /**
     * ContainerData indices. STATE indexes STATES, the suffixes of the
     * gui.xiv_flavor.alchemy_furnace.state.* keys.
     */
    public static final int DATA_PROGRESS = 0, DATA_DURATION = 1, DATA_HEAT = 2, DATA_STATE = 3, DATA_COUNT = 4;
    /**
     * Index into STATES. serverTick sets 0 when no recipe matches, 1 while working, 2 when heat is
     * missing and 3 when the output cannot take the result.
     */
    public static final String[] STATES = {"idle", "working", "no_heat", "output_full"};

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private final NonNullList<ItemStack> items = NonNullList.withSize(RESULT_SLOT + 1, ItemStack.EMPTY);
    /**
     * Every fill or drain marks the entity dirty and pushes a client update, so an open screen
     * sees tank changes from buckets and recipes. level is null until the entity is in a world.
     */
    private final FluidTank tank = new FluidTank(CAPACITY) {
        @Override
        protected void onContentsChanged() {
            setChanged();
            if (level != null) {
                level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
            }
        }
    };
    /**
     * Remaining heated ticks, from 0 to HEAT_TICKS.
     */
    private int heat;
    private int progress;
    /**
     * Keeps the last recipe's value when nothing matches, because serverTick returns before
     * updating it. Not saved.
     */
    private int duration = AlchemyFurnaceRecipe.DEFAULT_TIME;
    /**
     * Not saved; recomputed on every tick.
     */
    private int state;
    // Not saved: after a load the first matching recipe keeps the saved progress.
    @Nullable
    private ResourceLocation recipeId;
    /**
     * The menu syncs these four values. Any index other than 0 to 2 reads and writes state.
     */
    public final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case DATA_PROGRESS -> progress;
                case DATA_DURATION -> duration;
                case DATA_HEAT -> heat;
                default -> state;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                case DATA_PROGRESS -> progress = value;
                case DATA_DURATION -> duration = value;
                case DATA_HEAT -> heat = value;
                default -> state = value;
            }
        }

        @Override
        public int getCount() {
            return DATA_COUNT;
        }
    };

    public AlchemyFurnaceBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ALCHEMY_FURNACE.get(), pos, state);
    }

    /**
     * Returns the live tank, which AlchemyFurnaceBlock uses for bucket interaction.
     */
    public FluidTank tank() {
        return tank;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState blockState, AlchemyFurnaceBlockEntity furnace) {
        // A heat source below resets heat to the full count on every tick; without one it drops by
        // one and stops at 0. This runs even when no recipe matches.
        furnace.heat = isHeatSource(level.getBlockState(pos.below())) ? HEAT_TICKS : Math.max(0, furnace.heat - 1);
        // subList is a view of slots 0 to 8, so the shrink calls below change the real stacks.
        AlchemyFurnaceInput input = new AlchemyFurnaceInput(furnace.items.subList(0, RESULT_SLOT), furnace.tank.getFluid());
        RecipeHolder<AlchemyFurnaceRecipe> holder = level.getRecipeManager().getRecipeFor(ModAlchemyRecipes.TYPE.get(), input, level).orElse(null);
        // Progress restarts when the inputs stop matching or match another recipe.
        if (holder == null || furnace.recipeId != null && !furnace.recipeId.equals(holder.id())) {
            furnace.progress = 0;
        }
        // Stored so the next tick can detect a switch to another recipe.
        furnace.recipeId = holder == null ? null : holder.id();
        if (holder == null) {
            // Idle; returning here leaves duration at its previous value.
            furnace.state = 0;
            return;
        }
        AlchemyFurnaceRecipe recipe = holder.value();
        // Built every tick so the output slot can be checked before any progress is made.
        ItemStack result = recipe.assemble(input, level.registryAccess());
        ItemStack output = furnace.items.get(RESULT_SLOT);
        furnace.duration = recipe.processingTime();
        // The heat check comes first, so a recipe that needs heat reports no_heat even when the
        // output is also full. Recipes without requiresHeat run with no heat at all.
        if (recipe.requiresHeat() && furnace.heat == 0) {
            furnace.state = 2;
        } else if (!output.isEmpty() && (!ItemStack.isSameItemSameComponents(output, result)
                || output.getCount() + result.getCount() > output.getMaxStackSize())) {
            // For example, 60 items of the same kind in the output plus a result of 8 exceeds 64,
            // so the furnace reports output_full. Progress is held, not reset, while blocked.
            furnace.state = 3;
        } else {
            furnace.state = 1;
            // Pre-increment: with a duration of 200, the craft completes on the 200th working
            // tick.
            if (++furnace.progress >= furnace.duration) {
                // consumption gives one count per input slot; a count of 0 leaves that stack
                // unchanged.
                int[] taken = recipe.consumption(input);
                for (int slot = 0; slot < RESULT_SLOT; slot++) {
                    furnace.items.get(slot).shrink(taken[slot]);
                }
                // The drain triggers onContentsChanged, which sends the new tank level to clients.
                recipe.fluid().ifPresent(fluid -> furnace.tank.drain(fluid.amount(), IFluidHandler.FluidAction.EXECUTE));
                if (output.isEmpty()) {
                    furnace.items.set(RESULT_SLOT, result);
                } else {
                    // Growing the stack cannot overflow, because the stackability check above
                    // already allowed this result.
                    output.grow(result.getCount());
                }
                furnace.progress = 0;
            }
            // Marked dirty on every working tick because progress changed.
            furnace.setChanged();
        }
    }

    private static boolean isHeatSource(BlockState below) {
        // Lava matches at any fluid level. Any CampfireBlock counts while LIT, which includes soul
        // campfires.
        return below.is(Blocks.FIRE) || below.is(Blocks.SOUL_FIRE) || below.is(Blocks.LAVA) || below.is(Blocks.MAGMA_BLOCK)
                || below.getBlock() instanceof CampfireBlock && below.getValue(CampfireBlock.LIT);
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
        ItemStack removed = ContainerHelper.removeItem(items, slot, amount);
        setChanged();
        return removed;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        return ContainerHelper.takeItem(items, slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        setChanged();
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // Inputs accept any item. Insertion that checks canPlaceItem, such as a hopper, cannot
        // fill the result slot.
        return slot != RESULT_SLOT;
    }

    @Override
    public boolean stillValid(Player player) {
        // Closes the menu once the block entity is gone or the player is too far away.
        return Container.stillValidBlockEntity(this, player);
    }

    @Override
    public void clearContent() {
        items.clear();
        setChanged();
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.xiv_flavor.alchemy_furnace");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new AlchemyFurnaceMenu(containerId, playerInventory, this, data);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Only items, tank, heat and progress are written; duration and state are rebuilt on the
        // first tick after loading.
        ContainerHelper.saveAllItems(tag, items, registries);
        tag.put("Tank", tank.writeToNBT(registries, new CompoundTag()));
        tag.putInt("Heat", heat);
        tag.putInt("Progress", progress);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Cleared first because saveAllItems skips empty slots, so a slot emptied since an older
        // state would otherwise keep a stale stack.
        items.clear();
        ContainerHelper.loadAllItems(tag, items, registries);
        tank.readFromNBT(registries, tag.getCompound("Tank"));
        heat = tag.getInt("Heat");
        progress = tag.getInt("Progress");
    }

    // The tank travels to clients so the screen can draw it.
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // sendBlockUpdated from the tank sends this packet, which carries the tag from
        // getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
