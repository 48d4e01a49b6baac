// Stand-in for JEI 19 ITooltipBuilder, not served by a reachable registry.
package mezz.jei.api.gui.builder;

public interface ITooltipBuilder {
    void add(net.minecraft.network.chat.FormattedText formattedText);
}
