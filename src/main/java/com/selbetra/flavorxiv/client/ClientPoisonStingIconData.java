/*
 * Keeps a client-side table from entity id to a poison sting level and a tick countdown. update
 * stores or clears an entry, and getLevel reads it. tick must run once per tick to count each
 * entry down and drop it when it runs out.
 */
package com.selbetra.flavorxiv.client;

import java.util.HashMap;
import java.util.Map;

public final class ClientPoisonStingIconData {
    private static final Map<Integer, Entry> ENTRIES = new HashMap<>();

    private ClientPoisonStingIconData() {
    }

    public static void update(int entityId, int level, int durationTicks) {
        if (level <= 0 || durationTicks <= 0) {
            ENTRIES.remove(entityId);
        } else {
            // Levels above 3 are stored as 3, so update(5, 7, 40) keeps level 3 for 40 ticks.
            ENTRIES.put(entityId, new Entry(Math.min(level, 3), durationTicks));
        }
    }

    public static int getLevel(int entityId) {
        Entry entry = ENTRIES.get(entityId);
        return entry == null ? 0 : entry.level;
    }

    public static void tick() {
        // Because of the pre-decrement, an entry stored with 1 tick left is removed on the next
        // tick call.
        ENTRIES.entrySet().removeIf(entry -> --entry.getValue().ticksLeft <= 0);
    }

    private static final class Entry {
        private final int level;
        private int ticksLeft;

        private Entry(int level, int ticksLeft) {
            this.level = level;
            this.ticksLeft = ticksLeft;
        }
    }
}
