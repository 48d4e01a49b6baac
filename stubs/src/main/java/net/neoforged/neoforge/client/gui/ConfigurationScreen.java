// Stand-in for NeoForge 21.1 ConfigurationScreen, not served by a reachable registry.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;

/**
 * Shows nothing, while NeoForge's screen lists the mod's configs.
 */
public class ConfigurationScreen extends Screen {
    private final Screen parent;

    public ConfigurationScreen(net.neoforged.fml.ModContainer mod, Screen parent) {
        super(net.minecraft.network.chat.Component.translatable("neoforge.configuration.uitext.title", mod.getModId()));
        this.parent = parent;
    }

    @Override
    public void onClose() { minecraft.setScreen(parent); }
}
