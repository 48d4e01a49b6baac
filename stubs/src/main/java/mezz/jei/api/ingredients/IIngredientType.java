// Stand-in for JEI 19 IIngredientType, not served by a reachable registry.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {}
