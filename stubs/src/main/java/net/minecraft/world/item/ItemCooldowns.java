// Stand-in for Minecraft 1.21.1 ItemCooldowns, not served by a reachable registry.
package net.minecraft.world.item;

import java.util.*;

public class ItemCooldowns {
    private final Map<Item, int[]> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean isOnCooldown(Item item) { return getCooldownPercent(item, 0.0F) > 0.0F; }
    public float getCooldownPercent(Item item, float partialTick) {
        int[] c = cooldowns.get(item);
        if (c == null) return 0.0F;
        return Math.clamp((c[1] - (tickCount + partialTick)) / (float) (c[1] - c[0]), 0.0F, 1.0F);
    }
    /**
     * Unlike the game's class, adding and expiring a cooldown run no start or end hooks.
     */
    public void addCooldown(Item item, int ticks) { cooldowns.put(item, new int[] {tickCount, tickCount + ticks}); }
    public void tick() { tickCount++; cooldowns.values().removeIf(c -> c[1] <= tickCount); }
}
