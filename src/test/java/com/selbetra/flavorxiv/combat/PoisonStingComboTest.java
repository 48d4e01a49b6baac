/*
 * Pure unit checks of PoisonStingCombo timing and of the hit shape of each PoisonStingAttack for a
 * given facing.
 */
package com.selbetra.flavorxiv.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PoisonStingComboTest {
	@Test
	void comboCyclesWaitsForEachAttackAndResetsAfterAPause() {
		PoisonStingCombo combo = new PoisonStingCombo();
		// Tick 117 is 17 ticks after the first attack and is refused; 118 gives the thrust. 160
		// wraps back to the half sweep, 280 still continues the combo, and 401, 121 ticks later,
		// starts over. byId wraps out-of-range ids: -1 gives the full sweep and 3 gives the half
		// sweep.
		assertEquals(PoisonStingAttack.HALF_SWEEP, combo.tryStart(100));
		assertNull(combo.tryStart(117));
		assertEquals(PoisonStingAttack.THRUST, combo.tryStart(118));
		assertEquals(PoisonStingAttack.FULL_SWEEP, combo.tryStart(136));
		assertEquals(PoisonStingAttack.HALF_SWEEP, combo.tryStart(160));
		assertEquals(PoisonStingAttack.THRUST, combo.tryStart(280));
		assertEquals(PoisonStingAttack.HALF_SWEEP, combo.tryStart(401));
		assertEquals(PoisonStingAttack.FULL_SWEEP, PoisonStingAttack.byId(-1));
		assertEquals(PoisonStingAttack.HALF_SWEEP, PoisonStingAttack.byId(3));
	}

	@Test
	void attackShapesFollowTheFacing() {
		// Facing yaw 0 looks along +Z.
		assertTrue(PoisonStingAttack.THRUST.intersects(-0.3, 9.5, 0.3, 10.5, 0));
		// The thrust reaches the box from 9.5 to 10.5 ahead but not the one from 10.5 to 11.5. It
		// misses a box 1.5 blocks to the side at 4 to 5 ahead, and anything behind.
		assertFalse(PoisonStingAttack.THRUST.intersects(-0.3, 10.5, 0.3, 11.5, 0));
		assertFalse(PoisonStingAttack.THRUST.intersects(1.5, 4, 2.5, 5, 0));
		assertFalse(PoisonStingAttack.THRUST.intersects(-0.3, -5, 0.3, -4, 0));
		// Facing yaw 90 looks along -X.
		assertTrue(PoisonStingAttack.THRUST.intersects(-8, -0.3, -7, 0.3, 90));

		// The half sweep hits a box ahead and to the side, misses the same box behind, and misses
		// the box at 6 to 7, whose nearest corner is about 8.5 blocks away. At yaw 180 it still
		// hits a box around the player.
		assertTrue(PoisonStingAttack.HALF_SWEEP.intersects(3, 3, 4, 4, 0));
		assertFalse(PoisonStingAttack.HALF_SWEEP.intersects(3, -4, 4, -3, 0));
		assertFalse(PoisonStingAttack.HALF_SWEEP.intersects(6, 6, 7, 7, 0));
		assertTrue(PoisonStingAttack.HALF_SWEEP.intersects(-1, -1, 1, 1, 180));

		// The full sweep also hits the box behind that the half sweep misses. It still misses the
		// diagonal box at 5.5 to 6, whose nearest corner is about 7.8 blocks away.
		assertTrue(PoisonStingAttack.FULL_SWEEP.intersects(3, -4, 4, -3, 0));
		assertFalse(PoisonStingAttack.FULL_SWEEP.intersects(5.5, 5.5, 6, 6, 0));
	}
}
