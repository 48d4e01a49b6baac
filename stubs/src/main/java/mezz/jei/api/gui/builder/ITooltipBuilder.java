// Stand-in for JEI 19 ITooltipBuilder: not served by a reachable registry; holds only the members this mod calls.
package mezz.jei.api.gui.builder;

import net.minecraft.network.chat.FormattedText;

public interface ITooltipBuilder {
    void add(FormattedText formattedText);
}
