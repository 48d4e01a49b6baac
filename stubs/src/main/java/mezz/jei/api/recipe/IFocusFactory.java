// Stand-in for JEI 19 IFocusFactory, not served by a reachable registry.
package mezz.jei.api.recipe;

public interface IFocusFactory {}
