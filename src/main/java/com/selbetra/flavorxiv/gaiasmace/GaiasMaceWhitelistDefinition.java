/*
 * Gson target listing entity ids; targets stays empty when omitted.
 */
package com.selbetra.flavorxiv.gaiasmace;

import java.util.List;

public class GaiasMaceWhitelistDefinition {
	public List<String> targets = List.of();
}
