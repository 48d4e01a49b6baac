// Stand-in for JEI 19 IModPlugin, not served by a reachable registry.
package mezz.jei.api;

import mezz.jei.api.registration.*;

public interface IModPlugin {
    net.minecraft.resources.ResourceLocation getPluginUid();
    default void registerCategories(IRecipeCategoryRegistration registration) {}
    default void registerRecipes(IRecipeRegistration registration) {}
    default void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {}
    default void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {}
    default void registerGuiHandlers(IGuiHandlerRegistration registration) {}
    default void onRuntimeAvailable(mezz.jei.api.runtime.IJeiRuntime jeiRuntime) {}
    default void onRuntimeUnavailable() {}
}
