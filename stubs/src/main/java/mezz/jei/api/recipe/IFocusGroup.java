// Stand-in for JEI 19 IFocusGroup, not served by a reachable registry.
package mezz.jei.api.recipe;

public interface IFocusGroup {}
