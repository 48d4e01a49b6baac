// Stand-in for JEI 19 IRecipeTransferError: not served by a reachable registry; holds only the members this mod calls.
package mezz.jei.api.recipe.transfer;

public interface IRecipeTransferError {
    Type getType();

    enum Type {
        INTERNAL, USER_FACING
    }
}
