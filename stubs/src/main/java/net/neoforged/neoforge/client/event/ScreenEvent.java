// Stand-in for NeoForge 21.1 ScreenEvent, not served by a reachable registry.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.screens.Screen;

public abstract class ScreenEvent extends net.neoforged.bus.api.Event {
    /**
     * Drops the screen, and Opening drops its current screen, while NeoForge keeps both.
     */
    protected ScreenEvent(Screen screen) {}

    public static class Opening extends ScreenEvent implements net.neoforged.bus.api.ICancellableEvent {
        private Screen newScreen;

        public Opening(Screen currentScreen, Screen screen) { super(screen); this.newScreen = screen; }
        public Screen getNewScreen() { return newScreen; }
        public void setNewScreen(Screen newScreen) { this.newScreen = newScreen; }
    }
}
