/*
 * Turns a Nightseeker spell index into an element and gives that element's damage.
 */
package com.selbetra.flavorxiv.combat;

public final class NightseekerSpellRules {
    public static final int FIRE = 0, ICE = 1, LIGHTNING = 2;
    private NightseekerSpellRules() {}

    public static float damage(int variant, double configuredDamage) {
        // Lightning gets 1.5 times the configured value and the others at least 20: configured 10
        // gives 15 and 20.
        return (float) (variant == LIGHTNING ? configuredDamage * 1.5 : Math.max(20, configuredDamage));
    }

    public static int variantForSpell(int spell) {
        return switch (spell) {
            case 0 -> FIRE;
            // Spell 1 maps to LIGHTNING and 2 to ICE, so indices and constants differ.
            case 1 -> LIGHTNING;
            case 2 -> ICE;
            default -> throw new IllegalArgumentException("Unknown Nightseeker spell: " + spell);
        };
    }
}
