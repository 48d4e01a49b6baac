// Stand-in for JEI 19 IRecipeTransferError, not served by a reachable registry.
package mezz.jei.api.recipe.transfer;

public interface IRecipeTransferError {
    enum Type {
        INTERNAL, USER_FACING
    }
}
