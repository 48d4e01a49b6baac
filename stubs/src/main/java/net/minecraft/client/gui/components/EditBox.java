// Stand-in for Minecraft 1.21.1 EditBox, not served by a reachable registry.
package net.minecraft.client.gui.components;

import java.util.function.Predicate;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.narration.*;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursorPos;
    private boolean bordered = true;
    private int textColor = 0xE0E0E0;
    private Predicate<String> filter = text -> true;

    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); this.font = font; }
    public void setMaxLength(int maxLength) { this.maxLength = maxLength; if (value.length() > maxLength) setValue(value.substring(0, maxLength)); }
    public void setBordered(boolean bordered) { this.bordered = bordered; }
    public void setTextColor(int color) { this.textColor = color; }
    /**
     * Ignored here; Minecraft stores this colour for when the box is not editable.
     */
    public void setTextColorUneditable(int color) {}
    public void setFilter(Predicate<String> filter) { this.filter = filter; }
    public String getValue() { return value; }

    public void setValue(String text) {
        if (!filter.test(text)) return;
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursorPos = value.length();
    }

    public void insertText(String text) {
        String inserted = text.substring(0, Math.min(text.length(), maxLength - value.length()));
        String result = value.substring(0, cursorPos) + inserted + value.substring(cursorPos);
        if (!filter.test(result)) return;
        value = result;
        cursorPos += inserted.length();
    }

    private void deleteChars(int amount) {
        int from = Math.max(0, Math.min(cursorPos, cursorPos + amount));
        int to = Math.min(value.length(), Math.max(cursorPos, cursorPos + amount));
        String result = value.substring(0, from) + value.substring(to);
        if (from == to || !filter.test(result)) return;
        value = result;
        cursorPos = from;
    }

    public boolean canConsumeInput() { return visible && isFocused(); }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!canConsumeInput() || codePoint < ' ' || codePoint == 127 || codePoint == '\u00a7') return false;
        insertText(Character.toString(codePoint));
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput()) return false;
        switch (keyCode) {
            case 259 -> deleteChars(-1);
            case 261 -> deleteChars(1);
            case 262 -> cursorPos = Math.min(value.length(), cursorPos + 1);
            case 263 -> cursorPos = Math.max(0, cursorPos - 1);
            case 268 -> cursorPos = 0;
            case 269 -> cursorPos = value.length();
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // A solid fill for the border, unlike Minecraft, which draws a sprite.
        if (bordered) graphics.fill(getX() - 1, getY() - 1, getX() + width + 1, getY() + height + 1, -1);
        int x = bordered ? getX() + 4 : getX();
        int y = bordered ? getY() + (height - 8) / 2 : getY();
        graphics.drawString(font, value, x, y, textColor, true);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) { output.add(NarratedElementType.TITLE, getMessage()); }
}
