/*
 * Builds the client config spec, which has one top-level toggle, customTraderGui, default true.
 * The toggle is defined before build so it is part of SPEC.
 */
package com.selbetra.flavorxiv.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class FlavorXivClientConfig {
	public static final ModConfigSpec.BooleanValue CUSTOM_TRADER_GUI;
	public static final ModConfigSpec SPEC;

	static {
		ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
		CUSTOM_TRADER_GUI = builder.define("customTraderGui", true);
		SPEC = builder.build();
	}

	private FlavorXivClientConfig() {
	}
}
