package com.selbetra.flavorxiv;

import com.selbetra.flavorxiv.attribute.ModAttributes;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

/**
 * A plain test-only mob with 100 health and every living attribute, registered under test ids and one
 * id of the shipped Gaia's Mace boss whitelist. Each type's loot table drops one emerald.
 */
public class TestMob extends Mob {
    public static final EntityType<TestMob> DUMMY = register("xiv_flavor_test:dummy");
    public static final EntityType<TestMob> PATIENT = register("xiv_flavor_test:patient");
    public static final EntityType<TestMob> WARDEN = register("minecraft:warden");

    public TestMob(EntityType<? extends TestMob> type, Level level) {
        super(type, level);
    }

    private static EntityType<TestMob> register(String id) {
        ResourceLocation key = ResourceLocation.parse(id);
        EntityType<TestMob> type = Registry.register(BuiltInRegistries.ENTITY_TYPE, key,
                EntityType.Builder.<TestMob>of(TestMob::new, MobCategory.CREATURE).build(id));
        new EntityAttributeCreationEvent().put(type, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 100.0)
                .add(Attributes.ATTACK_DAMAGE).add(ModAttributes.CALAMITY_DAMAGE).build());
        Registry<LootTable> tables = GameTestBase.game.server.registryAccess().registryOrThrow(Registries.LOOT_TABLE);
        Registry.register(tables, ResourceKey.create(Registries.LOOT_TABLE, key.withPrefix("entities/")),
                new LootTable(List.of(new ItemStack(Items.EMERALD))));
        return type;
    }

    /** Removes every entity but players between the two x values, to leave a test's area empty. */
    public static void clearArea(ServerLevel level, double minX, double maxX) {
        level.getEntities(null, new AABB(minX, -128.0, -64.0, maxX, 384.0, 64.0), entity -> !(entity instanceof Player))
                .forEach(Entity::discard);
    }

    /** Spawns a mob of the type at the position, facing the player's side (-Z). */
    public static TestMob spawn(EntityType<TestMob> type, ServerLevel level, double x, double y, double z) {
        TestMob mob = type.create(level);
        mob.moveTo(x, y, z, 180.0F, 0.0F);
        level.addFreshEntity(mob);
        return mob;
    }
}
