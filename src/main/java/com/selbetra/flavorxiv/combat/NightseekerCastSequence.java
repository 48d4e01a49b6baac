/*
 * Gates a repeating three-stage cast cycle on game ticks: a start less than DURATION ticks after
 * the last one is refused, and a long pause or a clock that went backwards restarts the cycle at
 * stage zero.
 */
package com.selbetra.flavorxiv.combat;

public final class NightseekerCastSequence {
    public static final int DURATION = 20;
    public static final int RELEASE_TICK = 8;
    public static final int COOLDOWN = DURATION;
    public static final int RESET_TICKS = 120;
    private long lastStart = Long.MIN_VALUE;
    private int next;

    public int start(long now) {
        if (lastStart != Long.MIN_VALUE && now >= lastStart && now - lastStart < DURATION) return -1;
        if (lastStart == Long.MIN_VALUE || now < lastStart || now - lastStart > RESET_TICKS) next = 0;
        int stage = next;
        next = (next + 1) % 3;
        lastStart = now;
        return stage;
    }
}
