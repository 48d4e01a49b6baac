// Stand-in for JEI 19 IJeiRuntime: not served by a reachable registry; holds only the members this mod calls.
package mezz.jei.api.runtime;

import mezz.jei.api.recipe.IRecipeManager;

public interface IJeiRuntime {
    IRecipeManager getRecipeManager();
}
