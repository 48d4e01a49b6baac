/*
 * Checks that the first loaded mod container registers a config screen factory, and that the
 * factory builds NeoForge's generated ConfigurationScreen.
 */
package com.selbetra.flavorxiv;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

class ConfigScreenTest extends GameTestBase {
    @Test
    void theModsListGetsTheGeneratedConfigScreen() {
        ModContainer container = game.containers.getFirst();
        // orElseThrow fails the test when no factory is registered; a null parent screen is enough
        // to build the screen.
        IConfigScreenFactory factory = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        assertInstanceOf(ConfigurationScreen.class, factory.createScreen(container, null));
    }
}
