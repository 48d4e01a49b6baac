/*
 * Registers a test-only mob type under the "test" namespace and gives it an attribute set with 500
 * max health. It also offers a helper that places one of these mobs in a server level at height
 * 64.
 */
package com.selbetra.flavorxiv.combat;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

/** A plain monster-sized mob with 500 health, standing where it is put. */
class SpellTarget extends Mob {
	/**
	 * Registration runs when this class loads, so TYPE exists before any spawn call. The hitbox is
	 * 0.6 wide and 1.8 tall.
	 */
	static final EntityType<SpellTarget> TYPE = Registry.register(BuiltInRegistries.ENTITY_TYPE,
			ResourceLocation.fromNamespaceAndPath("test", "spell_target"),
			EntityType.Builder.of(SpellTarget::new, MobCategory.CREATURE).sized(0.6F, 1.8F).build("spell_target"));

	static {
		new EntityAttributeCreationEvent().put(TYPE, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 500.0).build());
	}

	private SpellTarget(EntityType<SpellTarget> type, Level level) {
		super(type, level);
	}

	/**
	 * Creates the entity from TYPE and positions it at the given x and z, with y fixed at 64 and
	 * zero rotation. It then adds the entity to the level and returns it.
	 */
	static SpellTarget spawn(ServerLevel level, double x, double z) {
		SpellTarget target = TYPE.create(level);
		target.moveTo(x, 64.0, z, 0.0F, 0.0F);
		level.addFreshEntity(target);
		return target;
	}
}
