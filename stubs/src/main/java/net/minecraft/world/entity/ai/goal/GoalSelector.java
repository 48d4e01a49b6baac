// Stand-in for Minecraft 1.21.1 GoalSelector, not served by a reachable registry.
package net.minecraft.world.entity.ai.goal;

import java.util.*;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    }

    /**
     * Sorting by priority differs from Minecraft, which keeps goals in insertion order.
     */
    public void addGoal(int priority, Goal goal) { goals.add(new Entry(priority, goal)); goals.sort(Comparator.comparingInt(e -> e.priority)); }

    // Starts usable goals whose flags no better-ranked running goal holds.
    public void tick() {
        for (Entry e : goals) if (e.running && !e.goal.canContinueToUse()) { e.goal.stop(); e.running = false; }
        for (Entry e : goals) {
            if (e.running) continue;
            boolean blocked = false;
            for (Entry o : goals)
                if (o.running && o.priority <= e.priority && !Collections.disjoint(o.goal.getFlags(), e.goal.getFlags())) blocked = true;
            if (blocked || !e.goal.canUse()) continue;
            for (Entry o : goals)
                if (o.running && !Collections.disjoint(o.goal.getFlags(), e.goal.getFlags())) { o.goal.stop(); o.running = false; }
            e.goal.start();
            e.running = true;
        }
        for (Entry e : goals) if (e.running) e.goal.tick();
    }
}
