// Stand-in for JEI 19 RecipeType, not served by a reachable registry.
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.*;

public final class RecipeType<T> {
    public RecipeType(ResourceLocation uid, Class<? extends T> recipeClass) {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <R extends Recipe<?>> RecipeType<RecipeHolder<R>> createRecipeHolderType(ResourceLocation uid) {
        return new RecipeType<>(uid, (Class) RecipeHolder.class);
    }
}
