/*
 * Keeps JEI's trader recipes in step with the client's trader catalog. register fills each group
 * from a catalog snapshot when JEI loads. available stores the runtime, subscribes refresh to
 * catalog changes and runs it once. unavailable drops the runtime and the listener. registered
 * holds the list JEI was last given, and refresh hides that list group by group before adding the
 * current one.
 */
package com.selbetra.flavorxiv.compat.jei;

import com.selbetra.flavorxiv.client.TraderCatalogClient;
import com.selbetra.flavorxiv.customtrade.TraderTrade;

import java.util.List;

import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

public final class TraderJeiRecipes {
    private static List<TraderTrade> registered = List.of();
    private static IJeiRuntime runtime;

    private TraderJeiRecipes() {}

    public static void register(IRecipeRegistration registration) {
        registered = TraderCatalogClient.snapshot();
        for (TraderJeiGroup group : TraderJeiGroup.values()) {
            registration.addRecipes(group.recipeType(), forGroup(registered, group));
        }
    }

    public static void available(IJeiRuntime value) {
        runtime = value;
        TraderCatalogClient.setListener(TraderJeiRecipes::refresh);
        refresh();
    }

    public static void unavailable() {
        runtime = null;
        registered = List.of();
        TraderCatalogClient.setListener(() -> { });
    }

    // Hides the previously shown trades and shows the current catalog instead.
    private static void refresh() {
        List<TraderTrade> current = TraderCatalogClient.snapshot();
        // The identity check skips the work only when the snapshot is the same list object; an
        // equal but new list still triggers the swap.
        if (runtime == null || current == registered) return;
        IRecipeManager manager = runtime.getRecipeManager();
        for (TraderJeiGroup group : TraderJeiGroup.values()) {
            List<TraderTrade> before = forGroup(registered, group);
            List<TraderTrade> after = forGroup(current, group);
            // Empty group lists are not passed to the manager.
            if (!before.isEmpty()) manager.hideRecipes(group.recipeType(), before);
            if (!after.isEmpty()) manager.addRecipes(group.recipeType(), after);
        }
        registered = current;
    }

    private static List<TraderTrade> forGroup(List<TraderTrade> source, TraderJeiGroup group) {
        return source.stream().filter(group::contains).toList();
    }
}
