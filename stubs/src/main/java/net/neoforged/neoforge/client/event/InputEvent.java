// Stand-in for NeoForge 21.1 InputEvent, not served by a reachable registry.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;

public abstract class InputEvent extends net.neoforged.bus.api.Event {
    public static class InteractionKeyMappingTriggered extends InputEvent implements net.neoforged.bus.api.ICancellableEvent {
        private final int button;
        private boolean handSwing = true;

        /**
         * Ignores the key mapping and hand, which NeoForge's event offers through getKeyMapping
         * and getHand.
         */
        public InteractionKeyMappingTriggered(int button, KeyMapping keyMapping, net.minecraft.world.InteractionHand hand) { this.button = button; }
        public boolean isAttack() { return button == 0; }
        public void setSwingHand(boolean value) { handSwing = value; }
        public boolean shouldSwingHand() { return handSwing; }
    }

    public abstract static class MouseButton extends InputEvent {
        private final int button;
        private final int action;

        /**
         * Drops modifiers, unlike NeoForge's getModifiers.
         */
        protected MouseButton(int button, int action, int modifiers) { this.button = button; this.action = action; }
        public int getButton() { return button; }
        public int getAction() { return action; }

        public static class Post extends MouseButton { public Post(int button, int action, int modifiers) { super(button, action, modifiers); } }
    }

    public static class Key extends InputEvent {
        private final int key;
        private final int scanCode;
        private final int action;

        /**
         * Drops modifiers, unlike NeoForge's getModifiers.
         */
        public Key(int key, int scanCode, int action, int modifiers) { this.key = key; this.scanCode = scanCode; this.action = action; }
        public int getKey() { return key; }
        public int getScanCode() { return scanCode; }
        public int getAction() { return action; }
    }
}
