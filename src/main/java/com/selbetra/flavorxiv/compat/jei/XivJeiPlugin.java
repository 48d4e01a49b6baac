/*
 * Registers JEI recipe views for the alchemy furnace and the trader groups. The hooks build
 * categories, add recipes from the client level's recipe manager, attach catalyst items, add a
 * transfer handler and put a clickable arrow on the furnace screen. The ALCHEMY type is the key
 * shared by every alchemy registration here. Trader recipes are handled by TraderJeiRecipes at
 * three points: when recipes are registered, when the JEI runtime becomes available and when it
 * goes away.
 */
package com.selbetra.flavorxiv.compat.jei;

import com.selbetra.flavorxiv.alchemy.AlchemyFurnaceRecipe;
import com.selbetra.flavorxiv.alchemy.ModAlchemyRecipes;
import com.selbetra.flavorxiv.client.screen.AlchemyFurnaceScreen;
import com.selbetra.flavorxiv.item.ModItems;
import com.selbetra.flavorxiv.menu.AlchemyFurnaceMenu;
import com.selbetra.flavorxiv.registry.ModMenuTypes;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.handlers.IGuiClickableArea;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.IFocusFactory;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.recipe.transfer.IRecipeTransferInfo;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.api.runtime.IRecipesGui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

@JeiPlugin
public final class XivJeiPlugin implements IModPlugin {
	/**
	 * Typed key "xiv_flavor:alchemy_furnace" that ties together the recipes, the catalyst, the
	 * transfer handler and the screen's click area in this class.
	 */
	public static final RecipeType<RecipeHolder<AlchemyFurnaceRecipe>> ALCHEMY =
			RecipeType.createRecipeHolderType(
					ResourceLocation.fromNamespaceAndPath("xiv_flavor", "alchemy_furnace"));

	@Override
	public ResourceLocation getPluginUid() {
		// Unique id JEI uses to tell this plugin apart from others.
		return ResourceLocation.fromNamespaceAndPath("xiv_flavor", "jei");
	}

	@Override
	public void registerCategories(IRecipeCategoryRegistration registration) {
		registration.addRecipeCategories(new AlchemyFurnaceCategory(registration.getJeiHelpers().getGuiHelper()));
		// Adds one category per TraderJeiGroup constant, so adding a constant adds a category with
		// no change here.
		for (TraderJeiGroup group : TraderJeiGroup.values()) {
			registration.addRecipeCategories(new TraderJeiCategory(group, registration.getJeiHelpers().getGuiHelper()));
		}
	}

	@Override
	public void registerRecipes(IRecipeRegistration registration) {
		// Runs before the level check, so trader recipes are registered even when no client level
		// is loaded.
		TraderJeiRecipes.register(registration);
		ClientLevel level = Minecraft.getInstance().level;
		// The recipe manager comes from the client level, so without a level only the alchemy
		// recipes are skipped.
		if (level == null) return;
		// Recipes whose value reports isIncomplete are filtered out, so JEI never lists them.
		registration.addRecipes(ALCHEMY, level.getRecipeManager().getAllRecipesFor(ModAlchemyRecipes.TYPE.get()).stream()
				.filter(recipe -> !recipe.value().isIncomplete())
				.toList());
	}

	@Override
	public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
		// Shows the furnace item as the station for ALCHEMY recipes.
		registration.addRecipeCatalyst(new ItemStack(ModItems.ALCHEMY_FURNACE.get()), ALCHEMY);
		for (TraderJeiGroup group : TraderJeiGroup.values()) {
			// Each trader group's icon stack is the catalyst for that group's own recipe type.
			registration.addRecipeCatalyst(TraderJeiCategory.iconStack(group), group.recipeType());
		}
	}

	@Override
	public void onRuntimeAvailable(IJeiRuntime runtime) {
		// Hands the live runtime to TraderJeiRecipes; onRuntimeUnavailable below releases it.
		TraderJeiRecipes.available(runtime);
	}

	@Override
	public void onRuntimeUnavailable() {
		TraderJeiRecipes.unavailable();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
		IRecipeTransferHandlerHelper helper = registration.getTransferHelper();
		// Arguments after ALCHEMY are recipe slot start and count, then inventory slot start and
		// count. Recipe slots are 0 to 8 and the player inventory is slots 10 to 45, so slot 9 is
		// in neither range and JEI never fills or draws from it.
		IRecipeTransferInfo<AlchemyFurnaceMenu, RecipeHolder<AlchemyFurnaceRecipe>> basic =
				helper.createBasicRecipeTransferInfo(AlchemyFurnaceMenu.class, ModMenuTypes.ALCHEMY_FURNACE.get(),
						ALCHEMY, 0, 9, 10, 36);
		// This handler is used only as a delegate and is never registered itself, so JEI sees only
		// the wrapper below.
		IRecipeTransferHandler<AlchemyFurnaceMenu, RecipeHolder<AlchemyFurnaceRecipe>> vanilla =
				helper.createUnregisteredRecipeTransferHandler(basic);
		// Wrapper registered for ALCHEMY that changes only the slot view it gives the basic
		// handler.
		registration.addRecipeTransferHandler(new IRecipeTransferHandler<AlchemyFurnaceMenu, RecipeHolder<AlchemyFurnaceRecipe>>() {
			@Override
			public Class<? extends AlchemyFurnaceMenu> getContainerClass() {
				return AlchemyFurnaceMenu.class;
			}

			@Override
			public Optional<MenuType<AlchemyFurnaceMenu>> getMenuType() {
				return Optional.of(ModMenuTypes.ALCHEMY_FURNACE.get());
			}

			@Override
			public RecipeType<RecipeHolder<AlchemyFurnaceRecipe>> getRecipeType() {
				return ALCHEMY;
			}

			@Override
			public IRecipeTransferError transferRecipe(
					AlchemyFurnaceMenu container,
					RecipeHolder<AlchemyFurnaceRecipe> recipe,
					IRecipeSlotsView slots,
					Player player,
					boolean maxTransfer,
					boolean doTransfer) {
				// Skip input slots that have no ingredients before handing off to the basic handler
				IRecipeSlotsView filtered = helper.createRecipeSlotsView(slots.getSlotViews().stream()
						.filter(slot -> slot.getRole() != RecipeIngredientRole.INPUT
								|| slot.getItemStacks().findAny().isPresent())
						.toList());
				// Output and other non-input views are always kept, so the basic handler gets the
				// full recipe minus the empty input views.
				return vanilla.transferRecipe(container, recipe, filtered, player, maxTransfer, doTransfer);
			}
		}, ALCHEMY);
	}

	@Override
	public void registerGuiHandlers(IGuiHandlerRegistration registration) {
		IGuiClickableArea arrow = new IGuiClickableArea() {
			@Override
			public Rect2i getArea() {
				// Area relative to the screen's GUI origin: x 110 to 133, y 43 to 60.
				return new Rect2i(110, 43, 24, 18);
			}

			@Override
			public boolean isTooltipEnabled() {
				// No hover tooltip; the area only reacts to clicks.
				return false;
			}

			@Override
			public void onClick(IFocusFactory focusFactory, IRecipesGui recipesGui) {
				// Opens the JEI recipes view limited to the alchemy category.
				recipesGui.showTypes(List.of(ALCHEMY));
			}
		};
		registration.addGuiContainerHandler(AlchemyFurnaceScreen.class, new IGuiContainerHandler<>() {
			@Override
			public Collection<IGuiClickableArea> getGuiClickableAreas(
					AlchemyFurnaceScreen screen, double mouseX, double mouseY) {
				// The same arrow is returned for every mouse position; JEI checks the area itself.
				return List.of(arrow);
			}
		});
	}
}
