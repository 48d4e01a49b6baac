// Stand-in for JEI 19 IIngredientType: not served by a reachable registry; holds only the members this mod calls.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
}
