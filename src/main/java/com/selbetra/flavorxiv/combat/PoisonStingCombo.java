package com.selbetra.flavorxiv.combat;

public final class PoisonStingCombo {
    private long lastStart = Long.MIN_VALUE;
    private long readyAt = Long.MIN_VALUE;
    private int nextStage;

    /**
     * Returns null until the previous attack's duration has passed. Otherwise it cycles
     * HALF_SWEEP, THRUST, FULL_SWEEP.
     */
    public PoisonStingAttack tryStart(long now) {
        if (now < readyAt) return null;
        // A pause longer than the reset window restarts the combo from the first attack
        if (lastStart == Long.MIN_VALUE || now - lastStart > PoisonStingAttack.COMBO_RESET_TICKS) nextStage = 0;
        PoisonStingAttack attack = PoisonStingAttack.byId(nextStage);
        lastStart = now;
        // A THRUST started at tick 100 blocks the next attack until tick 118.
        readyAt = now + attack.duration();
        nextStage = (nextStage + 1) % 3;
        return attack;
    }
}
