/*
 * Assigns amounts from input slots to recipe ingredients by treating the task as a maximum flow
 * problem. Each slot's available count flows from a source to a slot node, then to the ingredients
 * that slot is accepted for, then to a sink limited by each ingredient's required count. A plan
 * exists only when the flow reaches the total of all requirements. The result is the amount to
 * take from each slot. planSingleItem first checks that a plan exists at all, then backtracks over
 * item-type choices per ingredient, narrowing the acceptance matrix, until a restricted plan still
 * succeeds.
 */
package com.selbetra.flavorxiv.alchemy;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.LinkedHashSet;

public final class AlchemyIngredientMatcher {
	private AlchemyIngredientMatcher() {
	}

	// Returns the amount to take from each slot, or null when the required amounts can't be met.
	public static int[] plan(int[] available, int[] required, boolean[][] accepted) {
		// With rejectUnused set, any non-empty slot that no ingredient accepts makes the input
		// fail.
		return plan(available, required, accepted, true);
	}

	public static int[] planSingleItem(int[] available, int[] required, boolean[][] accepted, int[] itemTypes) {
		if (plan(available, required, accepted) == null) return null;
		return chooseItemTypes(available, required, accepted, itemTypes, 0);
	}

	private static int[] chooseItemTypes(int[] available, int[] required, boolean[][] accepted, int[] itemTypes, int ingredient) {
		// Unused slots are allowed here because the narrowed matrices can leave a slot with no
		// accepted ingredient; the outer call has already checked for stray items.
		var possible = plan(available, required, accepted, false);
		if (possible == null) return null;
		while (ingredient < required.length && required[ingredient] <= 1) ingredient++;
		if (ingredient == required.length) return possible;
		var candidates = new LinkedHashSet<Integer>();
		for (var slot = 0; slot < available.length; slot++) {
			// The LinkedHashSet removes duplicate types while keeping slot order, so earlier
			// slots' types are tried first.
			if (available[slot] > 0 && accepted[slot][ingredient]) candidates.add(itemTypes[slot]);
		}
		for (var itemType : candidates) {
			var total = 0;
			for (var slot = 0; slot < available.length; slot++) {
				if (itemTypes[slot] == itemType && accepted[slot][ingredient]) total += available[slot];
			}
			// A type whose accepted slots can't cover the requirement on their own is skipped
			// before the more costly recursive plan.
			if (total < required[ingredient]) continue;
			var next = new boolean[available.length][];
			for (var slot = 0; slot < available.length; slot++) {
				next[slot] = accepted[slot].clone();
				// The matrix is cloned row by row so that backtracking to the next candidate
				// starts from the unrestricted rows.
				if (itemTypes[slot] != itemType) next[slot][ingredient] = false;
			}
			var applied = chooseItemTypes(available, required, next, itemTypes, ingredient + 1);
			if (applied != null) return applied;
		}
		return null;
	}

	private static int[] plan(int[] available, int[] required, boolean[][] accepted, boolean rejectUnused) {
		var slots = available.length;
		// Node layout: slots 0 to slots-1, then one node per ingredient, then source, then sink.
		var source = slots + required.length;
		var sink = source + 1;
		var capacity = new int[sink + 1][sink + 1];
		var total = 0;
		for (var slot = 0; slot < slots; slot++) {
			capacity[source][slot] = available[slot];
			// Empty slots count as usable, so only leftover non-empty stacks cause a rejection.
			var usable = available[slot] == 0;
			for (var ingredient = 0; ingredient < required.length; ingredient++) {
				if (accepted[slot][ingredient]) {
					capacity[slot][slots + ingredient] = available[slot];
					usable = true;
				}
			}
			if (rejectUnused && !usable) return null;
		}
		for (var ingredient = 0; ingredient < required.length; ingredient++) {
			capacity[slots + ingredient][sink] = required[ingredient];
			// addExact throws ArithmeticException instead of letting a huge total wrap around to a
			// negative number.
			total = Math.addExact(total, required[ingredient]);
		}

		var previous = new int[sink + 1];
		for (int flow = 0; flow < total;) {
			Arrays.fill(previous, -1);
			previous[source] = source;
			var queue = new ArrayDeque<Integer>();
			queue.add(source);
			// A breadth-first search finds the shortest path from source to sink that still has
			// spare capacity.
			while (!queue.isEmpty() && previous[sink] == -1) {
				var node = queue.removeFirst();
				for (var next = 0; next <= sink; next++) {
					if (previous[next] == -1 && capacity[node][next] > 0) {
						previous[next] = node;
						queue.add(next);
					}
				}
			}
			// If no path remains before the flow reaches the total, the requirements cannot all be
			// met.
			if (previous[sink] == -1) return null;
			var amount = total - flow;
			for (var node = sink; node != source; node = previous[node]) amount = Math.min(amount, capacity[previous[node]][node]);
			for (var node = sink; node != source; node = previous[node]) {
				capacity[previous[node]][node] -= amount;
				// Adding reverse capacity lets later paths reroute earlier flow. For example, with
				// slots [3, 2] and one ingredient needing 4, the first path sends 3 and the second
				// sends 1, giving [3, 1].
				capacity[node][previous[node]] += amount;
			}
			flow += amount;
		}

		var consumed = new int[slots];
		// Whatever left the source edge of a slot is the amount consumed from it.
		for (var slot = 0; slot < slots; slot++) consumed[slot] = available[slot] - capacity[source][slot];
		return consumed;
	}
}
