/*
 * Gives the player 1 calamity damage through a transient modifier, then fires a nightseeker ice
 * bolt from the player at a dummy and hits the dummy directly. The bolt deals only its own damage,
 * while the direct hit kills. The finally block removes the modifier and clears test mobs from the
 * area, so the player and the area are left as they were.
 */
package com.selbetra.flavorxiv.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.selbetra.flavorxiv.GameTestBase;
import com.selbetra.flavorxiv.TestMob;
import com.selbetra.flavorxiv.attribute.ModAttributes;
import com.selbetra.flavorxiv.entity.NightseekerSpellProjectileEntity;
import com.selbetra.flavorxiv.registry.ModEntities;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import org.junit.jupiter.api.Test;

class CalamityDamageHandlerTest extends GameTestBase {
    @Test
    void calamityDamageKillsInOneDirectHitButNotThroughAProjectile() {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("xiv_flavor_test", "calamity");
        AttributeInstance calamity = player().getAttribute(ModAttributes.CALAMITY_DAMAGE);
        calamity.addTransientModifier(new AttributeModifier(id, 1.0, AttributeModifier.Operation.ADD_VALUE));
        try {
            player().moveTo(7180.5, 64.0, 0.5, 0.0F, 0.0F);
            // The dummy stands 4 blocks along z from the player; the health check after 20 ticks
            // expects the bolt to have hit it.
            TestMob mob = TestMob.spawn(TestMob.DUMMY, level(), 7180.5, 64.0, 4.5);
            NightseekerSpellProjectileEntity bolt = ModEntities.NIGHTSEEKER_SPELL_PROJECTILE.get().create(level());
            bolt.setup(player(), mob, NightseekerSpellProjectileEntity.VARIANT_ICE);
            level().addFreshEntity(bolt);
            tick(20);
            // The bolt's own damage (nightseeker.baseDamage 20), not a kill.
            assertEquals(80.0F, mob.getHealth());

            // A direct melee hit with the same attribute leaves the dummy dead.
            player().attack(mob);
            assertFalse(mob.isAlive());
        } finally {
            calamity.removeModifier(id);
            TestMob.clearArea(level(), 7170.0, 7190.0);
        }
    }
}
