// Stand-in for the JEI 19 host: runs the plugins' registration calls and hands them a runtime, keeping all they register.
package mezz.jei.library;

import java.util.*;
import java.util.stream.Stream;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.*;
import mezz.jei.api.gui.drawable.*;
import mezz.jei.api.gui.handlers.*;
import mezz.jei.api.gui.ingredient.*;
import mezz.jei.api.helpers.*;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.*;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.transfer.*;
import mezz.jei.api.registration.*;
import mezz.jei.api.runtime.*;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;

public class StandInJeiHost implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration,
        IRecipeTransferRegistration, IGuiHandlerRegistration, IJeiHelpers, IGuiHelper, IRecipeTransferHandlerHelper {
    private static StandInJeiHost current;
    public final List<IModPlugin> plugins;
    public final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    // Shown recipes; what the runtime added and hid is also kept apart.
    public final Map<RecipeType<?>, List<Object>> recipes = new HashMap<>(), added = new HashMap<>(), hidden = new HashMap<>();
    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new HashMap<>();
    public final Map<RecipeType<?>, List<IRecipeTransferHandler<?, ?>>> transferHandlers = new HashMap<>();
    public final Map<Class<?>, List<IGuiContainerHandler<?>>> guiHandlers = new LinkedHashMap<>();
    public final Runtime runtime = new Runtime();

    private StandInJeiHost(List<IModPlugin> plugins) { this.plugins = plugins; }

    public static StandInJeiHost start(List<?> found) {
        if (current != null) current.stop();
        StandInJeiHost host = current = new StandInJeiHost(found.stream().map(StandInJeiHost::instance).toList());
        host.plugins.forEach(p -> p.registerCategories(host));
        host.plugins.forEach(p -> p.registerRecipes(host));
        host.plugins.forEach(p -> p.registerRecipeCatalysts(host));
        host.plugins.forEach(p -> p.registerRecipeTransferHandlers(host));
        host.plugins.forEach(p -> p.registerGuiHandlers(host));
        host.plugins.forEach(p -> p.onRuntimeAvailable(host.runtime));
        return host;
    }

    public void stop() { plugins.forEach(IModPlugin::onRuntimeUnavailable); if (current == this) current = null; }

    private static IModPlugin instance(Object plugin) {
        try {
            return plugin instanceof Class<?> c ? (IModPlugin) c.getDeclaredConstructor().newInstance() : (IModPlugin) plugin;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create JEI plugin " + plugin, e);
        }
    }

    private static <K, V> List<V> list(Map<K, List<V>> map, K key) { return map.computeIfAbsent(key, k -> new ArrayList<>()); }

    @SuppressWarnings("unchecked")
    public <T> Layout layout(RecipeType<T> type, T recipe) {
        Layout layout = new Layout();
        ((IRecipeCategory<T>) categories.get(type)).setRecipe(layout, recipe, new IFocusGroup() {});
        return layout;
    }

    // Point relative to the screen's GUI origin.
    @SuppressWarnings({"rawtypes", "unchecked"})
    public List<IGuiClickableArea> clickableAreas(AbstractContainerScreen<?> screen, double guiX, double guiY) {
        List<IGuiClickableArea> areas = new ArrayList<>();
        guiHandlers.forEach((type, handlers) -> {
            if (type.isInstance(screen)) for (IGuiContainerHandler handler : handlers) {
                for (Object area : handler.getGuiClickableAreas(screen, guiX, guiY)) {
                    if (((IGuiClickableArea) area).getArea().contains((int) guiX, (int) guiY)) areas.add((IGuiClickableArea) area);
                }
            }
        });
        return areas;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... list) {
        for (IRecipeCategory<?> category : list) categories.put(category.getRecipeType(), category);
    }

    @Override public IJeiHelpers getJeiHelpers() { return this; }
    @Override public IGuiHelper getGuiHelper() { return this; }
    @Override public IRecipeTransferHandlerHelper getTransferHelper() { return this; }
    @Override public <T> void addRecipes(RecipeType<T> type, List<T> list) { list(recipes, type).addAll(list); }

    @Override
    public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... types) {
        for (RecipeType<?> type : types) list(catalysts, type).add(ingredient);
    }

    @Override
    public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferHandler<C, R> handler, RecipeType<R> type) {
        list(transferHandlers, type).add(handler);
    }

    @Override
    public <T extends AbstractContainerScreen<?>> void addGuiContainerHandler(Class<? extends T> guiClass, IGuiContainerHandler<T> handler) {
        list(guiHandlers, guiClass).add(handler);
    }

    @Override public IDrawable createDrawableItemStack(ItemStack ingredient) { return new Drawable(16, 16, ingredient); }
    @Override public IDrawableStatic getRecipeArrow() { return new Drawable(24, 17, null); }
    @Override public IDrawableStatic getRecipePlusSign() { return new Drawable(13, 13, null); }

    @Override
    public <C extends AbstractContainerMenu, R> IRecipeTransferInfo<C, R> createBasicRecipeTransferInfo(
            Class<? extends C> containerClass, MenuType<C> menuType, RecipeType<R> recipeType,
            int recipeSlotStart, int recipeSlotCount, int inventorySlotStart, int inventorySlotCount) {
        return new BasicInfo<>(containerClass, menuType, recipeType, recipeSlotStart, recipeSlotCount, inventorySlotStart, inventorySlotCount);
    }

    @Override
    public <C extends AbstractContainerMenu, R> IRecipeTransferHandler<C, R> createUnregisteredRecipeTransferHandler(IRecipeTransferInfo<C, R> info) {
        return new BasicHandler<>(info);
    }

    @Override
    public IRecipeSlotsView createRecipeSlotsView(List<IRecipeSlotView> slotViews) {
        List<IRecipeSlotView> views = List.copyOf(slotViews);
        return () -> views;
    }

    public IRecipeTransferError createInternalError() {
        return new TransferError(IRecipeTransferError.Type.INTERNAL, Component.literal("Internal error"), List.of());
    }

    public IRecipeTransferError createUserErrorForMissingSlots(Component message, Collection<IRecipeSlotView> missing) {
        return new TransferError(IRecipeTransferError.Type.USER_FACING, message, List.copyOf(missing));
    }

    public record TransferError(IRecipeTransferError.Type getType, Component message, List<IRecipeSlotView> missing)
            implements IRecipeTransferError {
    }

    public static class Drawable implements IDrawableStatic {
        private final int width;
        private final int height;

        public Drawable(int width, int height, ItemStack stack) { this.width = width; this.height = height; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        /**
         * Draws nothing in this stub, and the stack given to the constructor is dropped, whereas
         * JEI's drawables render their item or image.
         */
        @Override public void draw(net.minecraft.client.gui.GuiGraphics guiGraphics, int xOffset, int yOffset) {}
    }

    public static class Layout implements IRecipeLayoutBuilder, IRecipeSlotsView {
        public final List<SlotView> slots = new ArrayList<>();

        @Override
        public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
            SlotView slot = new SlotView(role, x, y);
            slots.add(slot);
            return slot;
        }

        @Override public List<IRecipeSlotView> getSlotViews() { return List.copyOf(slots); }
    }

    public static class SlotView implements IRecipeSlotBuilder, IRecipeSlotView {
        public final RecipeIngredientRole role;
        public final List<Object> ingredients = new ArrayList<>();
        public final List<IRecipeSlotRichTooltipCallback> tooltipCallbacks = new ArrayList<>();

        /**
         * The slot position is ignored here, while JEI places the slot at x and y in the recipe
         * layout.
         */
        public SlotView(RecipeIngredientRole role, int x, int y) { this.role = role; }
        @Override public IRecipeSlotBuilder addItemStack(ItemStack itemStack) { ingredients.add(itemStack); return this; }
        @Override public IRecipeSlotBuilder addItemStacks(List<ItemStack> itemStacks) { ingredients.addAll(itemStacks); return this; }
        @Override public <I> IRecipeSlotBuilder addIngredients(IIngredientType<I> type, List<I> list) { ingredients.addAll(list); return this; }
        /**
         * Does nothing here, while JEI draws the standard slot background behind the slot.
         */
        @Override public IRecipeSlotBuilder setStandardSlotBackground() { return this; }
        @Override public IRecipeSlotBuilder addRichTooltipCallback(IRecipeSlotRichTooltipCallback callback) { tooltipCallbacks.add(callback); return this; }
        @Override public RecipeIngredientRole getRole() { return role; }

        @Override
        public IRecipeSlotBuilder setFluidRenderer(long capacity, boolean showCapacity, int width, int height) { return this; }

        @Override
        public Stream<ItemStack> getItemStacks() { return ingredients.stream().filter(ItemStack.class::isInstance).map(ItemStack.class::cast); }
    }

    public class Runtime implements IJeiRuntime, IRecipeManager, IRecipesGui, IFocusFactory {
        public List<RecipeType<?>> shownTypes = List.of();

        @Override public IRecipeManager getRecipeManager() { return this; }
        /**
         * Only records the types in this stub, where JEI's recipes GUI opens to show them.
         */
        @Override public void showTypes(List<RecipeType<?>> types) { shownTypes = List.copyOf(types); }
        @Override public <T> void addRecipes(RecipeType<T> type, List<T> list) { list(recipes, type).addAll(list); list(added, type).addAll(list); }

        @Override
        public <T> void hideRecipes(RecipeType<T> type, Collection<T> list) { list(recipes, type).removeAll(list); list(hidden, type).addAll(list); }
    }

    private record BasicInfo<C extends AbstractContainerMenu, R>(Class<? extends C> getContainerClass, MenuType<C> menuType,
            RecipeType<R> getRecipeType, int recipeStart, int recipeCount, int inventoryStart, int inventoryCount)
            implements IRecipeTransferInfo<C, R> {
        @Override public Optional<MenuType<C>> getMenuType() { return Optional.ofNullable(menuType); }
        @Override public List<Slot> getRecipeSlots(C menu, R recipe) { return menu.slots.subList(recipeStart, recipeStart + recipeCount); }
        @Override public List<Slot> getInventorySlots(C menu, R recipe) { return menu.slots.subList(inventoryStart, inventoryStart + inventoryCount); }
    }

    private class BasicHandler<C extends AbstractContainerMenu, R> implements IRecipeTransferHandler<C, R> {
        private final IRecipeTransferInfo<C, R> info;

        BasicHandler(IRecipeTransferInfo<C, R> info) { this.info = info; }
        @Override public Class<? extends C> getContainerClass() { return info.getContainerClass(); }
        @Override public Optional<MenuType<C>> getMenuType() { return info.getMenuType(); }
        @Override public RecipeType<R> getRecipeType() { return info.getRecipeType(); }

        @Override
        public IRecipeTransferError transferRecipe(C menu, R recipe, IRecipeSlotsView view, Player player, boolean maxTransfer, boolean doTransfer) {
            List<Slot> grid = info.getRecipeSlots(menu, recipe);
            List<Slot> sources = new ArrayList<>(grid);
            sources.addAll(info.getInventorySlots(menu, recipe));
            List<IRecipeSlotView> inputs = view.getSlotViews().stream().filter(s -> s.getRole() == RecipeIngredientRole.INPUT).toList();
            if (inputs.size() > grid.size()) return createInternalError();
            List<ItemStack> pool = sources.stream().map(s -> s.getItem().copy()).toList();
            ItemStack[] chosen = new ItemStack[inputs.size()];
            ItemStack[] placed = new ItemStack[grid.size()];
            Arrays.fill(placed, ItemStack.EMPTY);
            // Each round takes one more set of inputs; a max transfer goes on while they are there and fit.
            for (int round = 0; round < (maxTransfer ? 64 : 1); round++) {
                List<ItemStack> trial = pool.stream().map(ItemStack::copy).toList();
                List<IRecipeSlotView> missing = new ArrayList<>();
                ItemStack[] picks = new ItemStack[inputs.size()];
                for (int i = 0; i < inputs.size(); i++) {
                    for (ItemStack want : chosen[i] != null ? List.of(chosen[i]) : inputs.get(i).getItemStacks().toList()) {
                        if (picks[i] == null && (round == 0 || placed[i].getCount() + want.getCount() <= want.getMaxStackSize())
                                && take(trial, want)) picks[i] = want;
                    }
                    if (picks[i] == null) missing.add(inputs.get(i));
                }
                if (!missing.isEmpty()) {
                    if (round == 0) return createUserErrorForMissingSlots(Component.literal("Missing items"), missing);
                    break;
                }
                pool = trial;
                for (int i = 0; i < inputs.size(); i++) {
                    chosen[i] = picks[i];
                    placed[i] = picks[i].copyWithCount(placed[i].getCount() + picks[i].getCount());
                }
            }
            if (!doTransfer) return null;
            // Inventory slots first, so what the recipe slots held goes back after.
            for (int i = sources.size() - 1; i >= 0; i--) {
                if (i >= grid.size()) {
                    sources.get(i).set(pool.get(i));
                } else {
                    sources.get(i).set(placed[i]);
                    if (!pool.get(i).isEmpty()) player.getInventory().placeItemBackInInventory(pool.get(i));
                }
            }
            return null;
        }

        private static boolean take(List<ItemStack> stacks, ItemStack want) {
            List<ItemStack> like = stacks.stream().filter(s -> !s.isEmpty() && ItemStack.isSameItemSameComponents(s, want)).toList();
            int need = want.getCount();
            if (like.stream().mapToInt(ItemStack::getCount).sum() < need) return false;
            for (ItemStack stack : like) {
                int n = Math.min(need, stack.getCount());
                stack.shrink(n);
                need -= n;
            }
            return true;
        }
    }
}
