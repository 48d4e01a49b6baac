// Stand-in for JEI 19 IDrawableStatic: not served by a reachable registry; holds only the members this mod calls.
package mezz.jei.api.gui.drawable;

public interface IDrawableStatic extends IDrawable {
}
