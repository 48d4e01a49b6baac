// Stand-in for JEI 19 IJeiRuntime, not served by a reachable registry.
package mezz.jei.api.runtime;

public interface IJeiRuntime {
    mezz.jei.api.recipe.IRecipeManager getRecipeManager();
}
