/*
 * Throws a player off a CosmoBoardEntity whenever they take damage, on the server only, after the
 * damage has been applied.
 */
package com.selbetra.flavorxiv.event;

import com.selbetra.flavorxiv.entity.CosmoBoardEntity;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@EventBusSubscriber(modid = "xiv_flavor")
public final class CosmoBoardDamageEvents {

    private CosmoBoardDamageEvents() {
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent.Post event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        if (player.level().isClientSide()) {
            return;
        }
        if (!(player.getVehicle() instanceof CosmoBoardEntity)) {
            return;
        }

        player.stopRiding();
        // Both board movement flags in the player's persistent data are reset to false, so neither
        // stays set once the player is off the board.
        player.getPersistentData().putBoolean("xiv_flavor_cosmo_board_ascend", false);
        player.getPersistentData().putBoolean("xiv_flavor_cosmo_board_descend", false);
    }
}
