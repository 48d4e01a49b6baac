// Stand-in for JEI 19 IDrawableStatic, not served by a reachable registry.
package mezz.jei.api.gui.drawable;

public interface IDrawableStatic extends IDrawable {}
