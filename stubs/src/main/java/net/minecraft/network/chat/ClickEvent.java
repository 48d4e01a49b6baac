// Stand-in for Minecraft 1.21.1 ClickEvent, not served by a reachable registry.
package net.minecraft.network.chat;

public class ClickEvent {
    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) { this.action = action; this.value = value; }
    public String getValue() { return value; }
    @Override public boolean equals(Object o) { return o instanceof ClickEvent e && e.action == action && e.value.equals(value); }
    @Override public int hashCode() { return 31 * action.hashCode() + value.hashCode(); }

    /**
     * Only RUN_COMMAND of Minecraft's click actions exists here.
     */
    public enum Action {
        RUN_COMMAND
    }
}
