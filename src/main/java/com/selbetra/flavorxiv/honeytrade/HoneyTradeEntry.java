/*
 * One trade read by Gson from snake_case keys. The constructor's values stay as defaults for
 * omitted keys: counts 1, 64 uses, 2 xp and multiplier 0.05, while input and output stay null.
 */
package com.selbetra.flavorxiv.honeytrade;

public class HoneyTradeEntry {
	private String input;
	private int input_count;
	private String output;
	private int output_count;
	private int max_uses;
	private int xp;
	private float price_multiplier;

	public HoneyTradeEntry() {
		this.input_count = 1;
		this.output_count = 1;
		this.max_uses = 64;
		this.xp = 2;
		this.price_multiplier = 0.05f;
	}

	public String getInput() {
		return input;
	}

	public int getInputCount() {
		return input_count;
	}

	public String getOutput() {
		return output;
	}

	public int getOutputCount() {
		return output_count;
	}

	public int getMaxUses() {
		return max_uses;
	}

	public int getXp() {
		return xp;
	}

	public float getPriceMultiplier() {
		return price_multiplier;
	}
}
