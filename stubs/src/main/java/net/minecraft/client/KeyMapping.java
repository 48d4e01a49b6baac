// Stand-in for Minecraft 1.21.1 KeyMapping, not served by a reachable registry.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private final KeyConflictContext conflictContext;
    private final InputConstants.Type type;
    private final int key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) { this(name, InputConstants.Type.KEYSYM, keyCode, category); }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this(name, KeyConflictContext.UNIVERSAL, type, keyCode, category);
    }

    public KeyMapping(String name, KeyConflictContext conflictContext, InputConstants.Type type, int keyCode, String category) {
        this.conflictContext = conflictContext;
        this.type = type;
        this.key = keyCode;
    }

    public boolean isDown() { return isDown && conflictContext.isActive(); }
    /**
     * Counts a click on each press here; in Minecraft, setDown only stores the state and clicks
     * are counted by the static click method.
     */
    public void setDown(boolean down) { if (down && !isDown) clickCount++; isDown = down; }
    public boolean consumeClick() { if (clickCount == 0) return false; clickCount--; return true; }

    public boolean matches(int keysym, int scancode) {
        return keysym == -1 ? type == InputConstants.Type.SCANCODE && key == scancode : type == InputConstants.Type.KEYSYM && key == keysym;
    }

    public boolean matchesMouse(int button) { return type == InputConstants.Type.MOUSE && key == button; }
}
