// Stand-in for JEI 19 IJeiHelpers: not served by a reachable registry; holds only the members this mod calls.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
