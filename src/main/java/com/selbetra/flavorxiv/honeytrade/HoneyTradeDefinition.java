/*
 * Gson-filled trade lists keyed by the JSON names fixed_trades and random_pool; the getters turn
 * an explicit null into an empty list and otherwise return the stored list itself.
 */
package com.selbetra.flavorxiv.honeytrade;

import java.util.ArrayList;
import java.util.List;

public class HoneyTradeDefinition {
	private List<HoneyTradeEntry> fixed_trades;
	private List<HoneyTradeEntry> random_pool;

	public HoneyTradeDefinition() {
		this.fixed_trades = new ArrayList<>();
		this.random_pool = new ArrayList<>();
	}

	public List<HoneyTradeEntry> getFixedTrades() {
		return fixed_trades != null ? fixed_trades : List.of();
	}

	public List<HoneyTradeEntry> getRandomPool() {
		return random_pool != null ? random_pool : List.of();
	}
}
