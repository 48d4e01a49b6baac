/*
 * Pure unit checks, without a running game, of the spell-to-variant mapping, the damage per
 * variant and the timing of NightseekerCastSequence stages.
 */
package com.selbetra.flavorxiv.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class NightseekerSpellRulesTest {
	@Test
	void spellsMapToVariantsWithTheirDamage() {
		// Spells 0, 1 and 2 map to fire, lightning and ice, and spell 3 throws.
		assertEquals(NightseekerSpellRules.FIRE, NightseekerSpellRules.variantForSpell(0));
		assertEquals(NightseekerSpellRules.LIGHTNING, NightseekerSpellRules.variantForSpell(1));
		assertEquals(NightseekerSpellRules.ICE, NightseekerSpellRules.variantForSpell(2));
		assertThrows(IllegalArgumentException.class, () -> NightseekerSpellRules.variantForSpell(3));
		// With base 10, lightning deals 15 and ice deals 20; with base 30, fire deals 30.
		assertEquals(15f, NightseekerSpellRules.damage(NightseekerSpellRules.LIGHTNING, 10));
		assertEquals(20f, NightseekerSpellRules.damage(NightseekerSpellRules.ICE, 10));
		assertEquals(30f, NightseekerSpellRules.damage(NightseekerSpellRules.FIRE, 30));
	}

	@Test
	void castSequenceCyclesStagesAndResets() {
		NightseekerCastSequence sequence = new NightseekerCastSequence();
		// start returns the stage to cast, or -1 when called too soon. From 100, tick 119 is
		// refused and tick 120 gives stage 1; 240 gives 2; 361, 121 ticks after the last start,
		// begins again at 0.
		assertEquals(0, sequence.start(100));
		assertEquals(-1, sequence.start(119));
		assertEquals(1, sequence.start(120));
		assertEquals(2, sequence.start(240));
		assertEquals(0, sequence.start(361));
		// A clock that went backwards starts over.
		assertEquals(1, sequence.start(400));
		assertEquals(0, sequence.start(10));
	}
}
