/*
 * Kills a non-player living target on a player's behalf while still producing its drops. After its
 * checks, execute rolls the target's loot table with a player-attack source. For mobs it also
 * captures custom death loot from a reflectively invoked method, runs that loot through the
 * NeoForge living-drops hook, then spawns it. Last, the target's health is set to zero and it is
 * removed. Failures are logged and reported as false.
 */
package com.selbetra.flavorxiv.gaiasmace;

import com.mojang.logging.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.neoforged.fml.util.ObfuscationReflectionHelper;
import net.neoforged.neoforge.common.CommonHooks;

import org.slf4j.Logger;

public final class GaiasMaceExecutionHelper {
	private static final Logger LOGGER = LogUtils.getLogger();
	/**
	 * Found once by name and parameter types; the static block makes it invocable from here.
	 */
	private static final Method DROP_CUSTOM_DEATH_LOOT = ObfuscationReflectionHelper.findMethod(
		Mob.class,
		"dropCustomDeathLoot",
		ServerLevel.class,
		DamageSource.class,
		Boolean.TYPE
	);

	static {
		if (!DROP_CUSTOM_DEATH_LOOT.isAccessible()) {
			DROP_CUSTOM_DEATH_LOOT.setAccessible(true);
		}
	}

	private GaiasMaceExecutionHelper() {
	}

	/**
	 * Drops spawned before a failure stay in the world even though false is returned and the
	 * target is not removed.
	 */
	public static boolean execute(ServerLevel level, Player player, LivingEntity target) {
		if (player == null || target == null) {
			return false;
		}
		if (!player.isAlive() || !target.isAlive() || target.isRemoved()) {
			return false;
		}
		if (target instanceof Player) {
			return false;
		}

		// Reused for the loot context, the custom drops and the hook, as if the player had struck
		// the target.
		DamageSource source = player.damageSources().playerAttack(player);

		try {
			spawnLootFromTable(level, player, target, source);

			if (target instanceof Mob mob) {
				spawnCustomMobDrops(level, mob, source);
			}

			finishExecution(target);
			return true;
		} catch (final Exception e) {
			LOGGER.error("Failed to execute Gaia's Mace execution on target {}", target, e);
			return false;
		}
	}

	private static void spawnLootFromTable(ServerLevel level, Player player, LivingEntity target, DamageSource source) {
		LootTable table = level.getServer().reloadableRegistries().getLootTable(target.getLootTable());
		// Filling LAST_DAMAGE_PLAYER and the attacker parameters lets loot conditions that require
		// a player kill succeed.
		LootParams.Builder context = new LootParams.Builder(level)
			.withParameter(LootContextParams.THIS_ENTITY, target)
			.withParameter(LootContextParams.DAMAGE_SOURCE, source)
			.withParameter(LootContextParams.ORIGIN, target.position())
			.withParameter(LootContextParams.ATTACKING_ENTITY, player)
			.withParameter(LootContextParams.LAST_DAMAGE_PLAYER, player)
			.withOptionalParameter(LootContextParams.DIRECT_ATTACKING_ENTITY, player);

		List<ItemStack> drops = table.getRandomItems(context.create(LootContextParamSets.ENTITY));
		for (ItemStack drop : drops) {
			if (drop.isEmpty()) {
				continue;
			}
			ItemEntity itemEntity = new ItemEntity(level, target.getX(), target.getY(), target.getZ(), drop.copy());
			level.addFreshEntity(itemEntity);
		}
	}

	private static void spawnCustomMobDrops(ServerLevel level, Mob mob, DamageSource source) {
		List<ItemEntity> extraDrops = new ArrayList<>();
		try {
			// A capture list makes items the mob spawns during dropCustomDeathLoot collect here
			// instead of entering the world; an existing list is reused.
			if (mob.captureDrops() == null) {
				mob.captureDrops(new ArrayList<>());
			}

			DROP_CUSTOM_DEATH_LOOT.invoke(mob, level, source, true);

			if (mob.captureDrops() != null) {
				extraDrops.addAll(mob.captureDrops());
			}
		} catch (IllegalAccessException | InvocationTargetException e) {
			// Wrapped unchecked so execute's catch logs it and returns false.
			throw new RuntimeException("Failed to invoke dropCustomDeathLoot for " + mob, e);
		}

		// Listeners may change or empty extraDrops before anything spawns.
		CommonHooks.onLivingDrops(mob, source, extraDrops, true);

		for (ItemEntity itemEntity : extraDrops) {
			if (itemEntity == null || itemEntity.getItem().isEmpty()) {
				continue;
			}
			itemEntity.setPos(mob.getX(), mob.getY(), mob.getZ());
			level.addFreshEntity(itemEntity);
		}
	}

	private static void finishExecution(LivingEntity target) {
		// Removes the entity directly rather than dealing damage.
		target.setHealth(0.0F);
		target.remove(Entity.RemovalReason.KILLED);
	}
}
