/*
 * Turns hits into near-unlimited damage: the calamity damage attribute is attached to every living
 * entity type, and incoming damage is raised to Integer.MAX_VALUE (about 2.1 billion as a float)
 * when the direct attacker either holds the Northstar while one-shot mode is on or has that
 * attribute above zero.
 */
package com.selbetra.flavorxiv.event;

import com.selbetra.flavorxiv.attribute.ModAttributes;
import com.selbetra.flavorxiv.config.FlavorXivCommonConfig;
import com.selbetra.flavorxiv.item.ModItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber(modid = "xiv_flavor")
public final class CalamityDamageHandler {

    private CalamityDamageHandler() {
    }

    @SubscribeEvent
    public static void onEntityAttributeModification(EntityAttributeModificationEvent event) {
        for (EntityType<? extends LivingEntity> type : event.getTypes()) {
            event.add(type, ModAttributes.CALAMITY_DAMAGE);
        }
    }

    @SubscribeEvent
    public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        // Only the direct entity is checked, so when a projectile is the direct source, the hit
        // does not qualify even if its shooter would.
        if (!(event.getSource().getDirectEntity() instanceof LivingEntity damager)) {
            return;
        }

        if (FlavorXivCommonConfig.northstarOneShotMode() && damager.getMainHandItem().is(ModItems.NORTHSTAR.get())) {
            event.setAmount((float) Integer.MAX_VALUE);
            return;
        }

        if (damager.getAttributeValue(ModAttributes.CALAMITY_DAMAGE) > 0.00001f) {
            event.setAmount((float) Integer.MAX_VALUE);
        }
    }
}
