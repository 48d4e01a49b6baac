// Stand-in for JEI 19 IJeiHelpers, not served by a reachable registry.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
