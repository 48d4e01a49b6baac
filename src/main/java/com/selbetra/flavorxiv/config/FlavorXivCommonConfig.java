/*
 * Builds the common config spec and offers static getters that read the current values. Each
 * setting sits in a section opened with push and closed with pop, so keys are nested, for example
 * northstar.attackBonus. The "Float" getters narrow the double values, and the "Ticks" getters
 * turn seconds into ticks. SPEC is built once, after the last section is popped.
 */
package com.selbetra.flavorxiv.config;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class FlavorXivCommonConfig {
	/**
	 * Static initializers run in text order, so BUILDER is set before the static block at the end
	 * uses it. Moving this field below that block would leave it null there.
	 */
	private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

	public static final ModConfigSpec.BooleanValue NORTHSTAR_ONE_SHOT_MODE;
	public static final ModConfigSpec.DoubleValue NORTHSTAR_ATTACK_BONUS;
	public static final ModConfigSpec.DoubleValue NORTHSTAR_SKILL_DAMAGE;
	public static final ModConfigSpec.IntValue NORTHSTAR_SKILL_COOLDOWN_SECONDS;

	public static final ModConfigSpec.DoubleValue NIGHTSEEKER_BASE_DAMAGE;

	public static final ModConfigSpec.DoubleValue POISON_STING_ATTACK_BONUS;
	public static final ModConfigSpec.DoubleValue POISON_STING_BURST_DAMAGE;

	public static final ModConfigSpec.DoubleValue GAIAS_MACE_ATTACK_BONUS;

	public static final ModConfigSpec.IntValue HONEY_B_LOVELY_SUMMON_DELAY_SECONDS;
	/**
	 * Dimension id strings. Entries that are not strings or are blank are rejected, and an empty
	 * list is allowed.
	 */
	public static final ModConfigSpec.ConfigValue<List<? extends String>> HONEY_B_LOVELY_ALLOWED_DIMENSIONS;

	/**
	 * Mod id strings, checked by the same non-blank string rule as the other lists.
	 */
	public static final ModConfigSpec.ConfigValue<List<? extends String>> MOG_MAIL_UNDELIVERABLE_MODIDS;

	public static final ModConfigSpec.IntValue PORTABLE_STONE_RETURN_COOLDOWN_TICKS;

	public static final ModConfigSpec.DoubleValue GLARE_BASE_DAMAGE;
	public static final ModConfigSpec.DoubleValue GLARE_HEAL_AMOUNT;
	public static final ModConfigSpec.DoubleValue GLARE_AFFLATUS_DAMAGE;
	public static final ModConfigSpec.BooleanValue GLARE_AFFLATUS_ONE_SHOT;
	public static final ModConfigSpec.BooleanValue GLARE_REQUIRE_AMBROSIAL_WATER;
	public static final ModConfigSpec.IntValue GLARE_AFFLATUS_EXTRA_LOOT_ROLLS;
	public static final ModConfigSpec.ConfigValue<List<? extends String>> GLARE_HEAL_WHITELIST;

	/**
	 * Assigned last in the static block, after every value has been defined.
	 */
	public static final ModConfigSpec SPEC;

	private FlavorXivCommonConfig() {
	}

	public static boolean northstarOneShotMode() {
		return NORTHSTAR_ONE_SHOT_MODE.get();
	}

	public static double northstarAttackBonus() {
		return NORTHSTAR_ATTACK_BONUS.get();
	}

	/**
	 * Narrowing is exact for whole numbers up to the 65536 maximum, so 20.0 becomes 20.0f.
	 */
	public static float northstarAttackBonusFloat() {
		return NORTHSTAR_ATTACK_BONUS.get().floatValue();
	}

	public static double northstarSkillDamage() {
		return NORTHSTAR_SKILL_DAMAGE.get();
	}

	public static float northstarSkillDamageFloat() {
		return NORTHSTAR_SKILL_DAMAGE.get().floatValue();
	}

	public static int northstarSkillCooldownSeconds() {
		return NORTHSTAR_SKILL_COOLDOWN_SECONDS.get();
	}

	/**
	 * Multiplies by 20 ticks per second: the default 15 gives 300, and the range 2 to 60 gives 40
	 * to 1200 ticks, far from int overflow.
	 */
	public static int northstarSkillCooldownTicks() {
		return NORTHSTAR_SKILL_COOLDOWN_SECONDS.get() * 20;
	}

	public static double nightseekerBaseDamage() {
		return NIGHTSEEKER_BASE_DAMAGE.get();
	}

	public static float nightseekerBaseDamageFloat() {
		return NIGHTSEEKER_BASE_DAMAGE.get().floatValue();
	}

	public static double poisonStingAttackBonus() {
		return POISON_STING_ATTACK_BONUS.get();
	}

	public static float poisonStingAttackBonusFloat() {
		return POISON_STING_ATTACK_BONUS.get().floatValue();
	}

	public static double poisonStingBurstDamage() {
		return POISON_STING_BURST_DAMAGE.get();
	}

	public static float poisonStingBurstDamageFloat() {
		return POISON_STING_BURST_DAMAGE.get().floatValue();
	}

	public static double gaiasMaceAttackBonus() {
		return GAIAS_MACE_ATTACK_BONUS.get();
	}

	public static float gaiasMaceAttackBonusFloat() {
		return GAIAS_MACE_ATTACK_BONUS.get().floatValue();
	}

	public static int honeyBLovelySummonDelaySeconds() {
		return HONEY_B_LOVELY_SUMMON_DELAY_SECONDS.get();
	}

	/**
	 * Default 30 seconds gives 600 ticks, and the maximum 1200 gives 24000.
	 */
	public static int honeyBLovelySummonDelayTicks() {
		return HONEY_B_LOVELY_SUMMON_DELAY_SECONDS.get() * 20;
	}

	public static List<? extends String> honeyBLovelyAllowedDimensions() {
		return HONEY_B_LOVELY_ALLOWED_DIMENSIONS.get();
	}

	public static List<? extends String> mogMailUndeliverableModIds() {
		return MOG_MAIL_UNDELIVERABLE_MODIDS.get();
	}

	/**
	 * Stored in ticks already, so no conversion is done. The default 100 is 5 seconds at 20 ticks
	 * per second.
	 */
	public static int portableStoneReturnCooldownTicks() {
		return PORTABLE_STONE_RETURN_COOLDOWN_TICKS.get();
	}

	public static double glareBaseDamage() {
		return GLARE_BASE_DAMAGE.get();
	}

	public static float glareBaseDamageFloat() {
		return GLARE_BASE_DAMAGE.get().floatValue();
	}

	public static double glareHealAmount() {
		return GLARE_HEAL_AMOUNT.get();
	}

	public static float glareHealAmountFloat() {
		return GLARE_HEAL_AMOUNT.get().floatValue();
	}

	public static double glareAfflatusDamage() {
		return GLARE_AFFLATUS_DAMAGE.get();
	}

	public static float glareAfflatusDamageFloat() {
		return GLARE_AFFLATUS_DAMAGE.get().floatValue();
	}

	public static boolean glareAfflatusOneShot() {
		return GLARE_AFFLATUS_ONE_SHOT.get();
	}

	public static boolean glareRequireAmbrosialWater() {
		return GLARE_REQUIRE_AMBROSIAL_WATER.get();
	}

	public static int glareAfflatusExtraLootRolls() {
		return GLARE_AFFLATUS_EXTRA_LOOT_ROLLS.get();
	}

	/**
	 * Holds only the extra ids; per the setting's own comment, players are healable without being
	 * listed.
	 */
	public static List<? extends String> glareHealWhitelist() {
		return GLARE_HEAL_WHITELIST.get();
	}

	static {
		// Every define until the matching pop is nested under this section name.
		BUILDER.push("northstar");
		NORTHSTAR_ONE_SHOT_MODE = BUILDER
				.comment("If true, Northstar skill will deal one-shot damage.")
				.define("oneShotMode", false);
		// The range 2 to 65536 sets the minimum the comment names, and the default 20 lies inside
		// it.
		NORTHSTAR_ATTACK_BONUS = BUILDER
				.translation("xiv_flavor.configuration.northstar.attackBonus")
				.comment("Northstar weapon attack bonus. Minimum 2.")
				.defineInRange("attackBonus", 20.0D, 2.0D, 65536.0D);
		NORTHSTAR_SKILL_DAMAGE = BUILDER
				.comment("Northstar skill damage used when oneShotMode is false.")
				.defineInRange("skillDamage", 33.0D, 0.0D, 65536.0D);
		NORTHSTAR_SKILL_COOLDOWN_SECONDS = BUILDER
				.comment("Northstar skill cooldown in seconds. Range: 2 to 60.")
				.defineInRange("skillCooldownSeconds", 15, 2, 60);
		// Each section must be popped before the next push, or the following keys would nest
		// inside this one.
		BUILDER.pop();

		BUILDER.push("nightseeker");
		// The upper bound here is 4096, lower than the 65536 used by the other damage values.
		NIGHTSEEKER_BASE_DAMAGE = BUILDER
				.translation("xiv_flavor.configuration.nightseeker.baseDamage")
				.comment("Nightseeker base spell damage. Fire and Ice use this value. Lightning uses baseDamage * 1.5. Minimum 2.")
				.defineInRange("baseDamage", 20.0D, 2.0D, 4096.0D);
		BUILDER.pop();

		BUILDER.push("poison_sting");
		POISON_STING_ATTACK_BONUS = BUILDER
				.translation("xiv_flavor.configuration.poison_sting.attackBonus")
				.comment("Poison Sting weapon attack bonus. Minimum 2.")
				.defineInRange("attackBonus", 20.0D, 2.0D, 65536.0D);
		POISON_STING_BURST_DAMAGE = BUILDER
				.comment("Poison Sting extra burst damage triggered on the third hit. Minimum 2.")
				.defineInRange("burstDamage", 20.0D, 2.0D, 65536.0D);
		BUILDER.pop();

		BUILDER.push("gaias_mace");
		GAIAS_MACE_ATTACK_BONUS = BUILDER
				.translation("xiv_flavor.configuration.gaias_mace.attackBonus")
				.comment("Extra attack bonus added on top of vanilla mace base damage (5) for Gaia's Mace. Minimum 2.")
				.defineInRange("attackBonus", 20.0D, 2.0D, 65536.0D);
		BUILDER.pop();

		BUILDER.push("honey_b_lovely");
		HONEY_B_LOVELY_SUMMON_DELAY_SECONDS = BUILDER
				.comment("Egg Basket summon delay for Honey B Lovely in seconds. Range: 10 to 1200.")
				.defineInRange("summonDelaySeconds", 30, 10, 1200);
		// The validator accepts only non-blank strings, so an entry like "  " fails. The default
		// allows the overworld only.
		HONEY_B_LOVELY_ALLOWED_DIMENSIONS = BUILDER
				.comment("Allowed dimensions for summoning Honey B Lovely.")
				.defineListAllowEmpty(
						List.of("allowedDimensions"),
						List.of("minecraft:overworld"),
						entry -> entry instanceof String value && !value.isBlank());
		BUILDER.pop();

		BUILDER.push("mog_mail");
		// The default lists three mod ids, and the list may be emptied to allow every mod.
		MOG_MAIL_UNDELIVERABLE_MODIDS = BUILDER
				.comment("Items from these mod ids cannot be attached to mail.")
				.defineListAllowEmpty(
						List.of("undeliverableModIds"),
						List.of("sophisticatedstorageinmotion", "sophisticatedbackpacks", "sophisticatedstorage"),
						entry -> entry instanceof String value && !value.isBlank());
		BUILDER.pop();

		BUILDER.push("portable_stone");
		// The range 20 to 12000 ticks is 1 to 600 seconds at 20 ticks per second.
		PORTABLE_STONE_RETURN_COOLDOWN_TICKS = BUILDER
				.comment("Portable Stone return skill cooldown in ticks. Default: 100.")
				.defineInRange("returnCooldownTicks", 100, 20, 12000);
		BUILDER.pop();

		BUILDER.push("glare");
		// The default equals the minimum, so base damage starts at the lowest allowed value.
		GLARE_BASE_DAMAGE = BUILDER
				.translation("xiv_flavor.configuration.glare.baseDamage")
				.comment("Glare normal damage. Minimum 2.")
				.defineInRange("baseDamage", 2.0D, 2.0D, 65536.0D);
		// The lower bound of 1.0 keeps the heal amount above zero.
		GLARE_HEAL_AMOUNT = BUILDER
				.comment("Glare heal amount. 1.0 = half heart, 20.0 = 10 hearts.")
				.defineInRange("healAmount", 1.0D, 1.0D, 20.0D);
		// Default and minimum are both 4, double the Glare base minimum.
		GLARE_AFFLATUS_DAMAGE = BUILDER
				.comment("Afflatus damage used when afflatusOneShot is false. Minimum 4.")
				.defineInRange("afflatusDamage", 4.0D, 4.0D, 65536.0D);
		GLARE_AFFLATUS_ONE_SHOT = BUILDER
				.comment("If true, Afflatus deals one-shot damage.")
				.define("afflatusOneShot", false);
		GLARE_REQUIRE_AMBROSIAL_WATER = BUILDER
				.comment("If true, normal Glare casts require Ambrosial Water in the offhand and consume one on successful heal or damage. Afflatus does not consume it.")
				.define("requireAmbrosialWater", true);
		// The minimum of 1 means a kill by Afflatus always adds at least one extra roll.
		GLARE_AFFLATUS_EXTRA_LOOT_ROLLS = BUILDER
				.comment("Extra loot table rolls when a non-player living target dies to Afflatus. Range: 1 to 10.")
				.defineInRange("afflatusExtraLootRolls", 1, 1, 10);
		// Same non-blank string check as the other lists. The defaults are a villager and a cat.
		GLARE_HEAL_WHITELIST = BUILDER
				.comment("Additional entity ids that Glare can heal. Players are always healable.")
				.defineListAllowEmpty(
						List.of("healWhitelist"),
						List.of("minecraft:villager", "minecraft:cat"),
						entry -> entry instanceof String value && !value.isBlank());
		BUILDER.pop();

		// Values defined after build would not belong to SPEC, so this stays the last step.
		SPEC = BUILDER.build();
	}
}
