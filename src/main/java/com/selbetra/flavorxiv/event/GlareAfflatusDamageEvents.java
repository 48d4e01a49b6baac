/*
 * Lets a player mark one target so that, while the Glare afflatus one-shot config is on, their
 * damaging hits on it become Integer.MAX_VALUE damage until they are disarmed.
 */
package com.selbetra.flavorxiv.event;

import com.selbetra.flavorxiv.config.FlavorXivCommonConfig;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber(modid = "xiv_flavor")
public final class GlareAfflatusDamageEvents {
    /**
     * Maps attacker UUID to armed target UUID, one target per player, so arm replaces any earlier
     * target; entries stay until disarm is called.
     */
    private static final Map<UUID, UUID> ARMED_TARGETS = new ConcurrentHashMap<>();

    private GlareAfflatusDamageEvents() {
    }

    public static void arm(Player player, LivingEntity target) {
        ARMED_TARGETS.put(player.getUUID(), target.getUUID());
    }

    public static void disarm(Player player) {
        ARMED_TARGETS.remove(player.getUUID());
    }

    @SubscribeEvent
    public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        if (!FlavorXivCommonConfig.glareAfflatusOneShot()) {
            return;
        }

        // getEntity is the responsible entity, so a projectile fired by the armed player also
        // counts.
        Entity attacker = event.getSource().getEntity();
        if (!(attacker instanceof Player player)) {
            return;
        }

        UUID armedTarget = ARMED_TARGETS.get(player.getUUID());
        if (armedTarget == null) {
            return;
        }

        if (!event.getEntity().getUUID().equals(armedTarget)) {
            return;
        }

        // Zero or near-zero amounts are left as they are.
        if (event.getAmount() <= 0.00001f) {
            return;
        }

        event.setAmount((float) Integer.MAX_VALUE);
    }
}
