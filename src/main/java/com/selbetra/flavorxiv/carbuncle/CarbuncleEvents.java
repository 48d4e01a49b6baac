/*
 * Connects NeoForge game events to the carbuncle companion logic in CarbuncleCompanions. Lifecycle
 * events validate a carbuncle as it spawns or recall the pet: player logout, dimension change,
 * death, server stop, falling below the world, and the pet's own dimension travel. Combat events
 * either cancel hits between pairs that protectedFrom reports, or tell the owner's active pet to
 * engage. A Fortune-level hook raises Fortune by 25, but only for the tool of the loot roll that
 * CarbuncleFortune currently holds. Most handlers act only on the server side.
 */
package com.selbetra.flavorxiv.carbuncle;

import com.selbetra.flavorxiv.command.CarbuncleCommands;
import com.selbetra.flavorxiv.entity.CarbuncleEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.enchanting.GetEnchantmentLevelEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "xiv_flavor")
public final class CarbuncleEvents {
    private CarbuncleEvents() {
    }

    @SubscribeEvent
    public static void commands(RegisterCommandsEvent event) {
        CarbuncleCommands.register(event.getDispatcher());
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void joined(EntityJoinLevelEvent event) {
        // Runs at HIGHEST priority, so a rejected carbuncle is stopped before later listeners see
        // it joining.
        if (event.getEntity() instanceof CarbuncleEntity pet
                && event.getLevel() instanceof ServerLevel level) {
            Entity existing = level.getEntity(pet.getUUID());
            // Because && binds tighter than ||, the spawn is cancelled in two cases: the pet has
            // bond data that CarbuncleCompanions.valid rejects, or a different, not-removed entity
            // with the same UUID is already in the level.
            if (pet.hasBondData() && !CarbuncleCompanions.valid(pet) || existing != null && existing != pet && !existing.isRemoved()) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void left(EntityLeaveLevelEvent event) {
        if (!event.getLevel().isClientSide()
                && event.getEntity() instanceof CarbuncleEntity pet) {
            CarbuncleCompanions.removed(pet);
        }
    }

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            CarbuncleCompanions.loggedIn(player);
        }
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Logout and server stop pass true as the last recall argument, while dimension
            // change, travel, death and the void check pass false.
            CarbuncleCompanions.recall(player.server, player.getUUID(), true, true);
        }
    }

    @SubscribeEvent
    public static void changedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            CarbuncleCompanions.recall(player.server, player.getUUID(), true, false);
            CarbuncleCompanions.updateSoulCooldown(player);
        }
    }

    @SubscribeEvent
    public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            CarbuncleCompanions.updateSoulCooldown(player);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void travel(EntityTravelToDimensionEvent event) {
        // A carbuncle never crosses dimensions by itself: its owner's pet is recalled and the
        // travel is cancelled. At LOWEST priority this runs only if no earlier listener has
        // already cancelled the event.
        if (event.getEntity() instanceof CarbuncleEntity pet && !pet.level().isClientSide) {
            CarbuncleCompanions.recall(pet.getServer(), pet.getOwnerUUID(), true, false);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void death(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // At LOWEST priority, this recall happens only when no earlier listener cancelled the
            // death.
            CarbuncleCompanions.recall(player.server, player.getUUID(), true, false);
        }
    }

    @SubscribeEvent
    public static void stopping(ServerStoppingEvent event) {
        // Recalls the pet of every player still online, using the same flags as logout.
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            CarbuncleCompanions.recall(player.server, player.getUUID(), true, true);
        }
    }

    @SubscribeEvent
    public static void playerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Checked every tick. With a minimum build height of -64, the pet is recalled once the
        // player falls below -72.
        if (player.getY() < player.level().getMinBuildHeight() - 8) {
            CarbuncleCompanions.recall(player.server, player.getUUID(), true, false);
        }
        // Runs the gift update on every tenth player tick, not on every tick.
        if (player.tickCount % 10 == 0) {
            CarbuncleCompanions.updateGift(player);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void attack(AttackEntityEvent event) {
        // Cancels a player's melee swing when protectedFrom(target, attacker) holds, before other
        // listeners act.
        if (event.getTarget() instanceof LivingEntity target
                && CarbuncleCompanions.protectedFrom(target, event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void incoming(LivingIncomingDamageEvent event) {
        // Checks both the causing entity, such as a shooter, and the direct entity, such as its
        // projectile, so indirect hits are blocked as well.
        if (CarbuncleCompanions.protectedFrom(event.getEntity(), event.getSource().getEntity())
                || CarbuncleCompanions.protectedFrom(event.getEntity(), event.getSource().getDirectEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void damage(LivingDamageEvent.Post event) {
        // Hits on the client side and hits whose final damage is zero or less trigger nothing.
        if (event.getEntity().level().isClientSide() || event.getNewDamage() <= 0.0F) {
            return;
        }
        // When the owner deals damage, the owner's active pet engages the victim, passing true.
        if (event.getSource().getEntity() instanceof ServerPlayer owner) {
            CarbuncleEntity pet = CarbuncleCompanions.activePet(owner.server, owner.getUUID());
            if (pet != null) {
                pet.engage(event.getEntity(), true);
            }
        }
        // When the owner takes damage from a living attacker, the pet engages that attacker,
        // passing false.
        if (event.getEntity() instanceof ServerPlayer owner
                && event.getSource().getEntity() instanceof LivingEntity enemy) {
            CarbuncleEntity pet = CarbuncleCompanions.activePet(owner.server, owner.getUUID());
            if (pet != null) {
                pet.engage(enemy, false);
            }
        }
        // A damaged carbuncle checkpoints its state through CarbuncleCompanions.
        if (event.getEntity() instanceof CarbuncleEntity pet) {
            CarbuncleCompanions.checkpoint(pet);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void enchantment(GetEnchantmentLevelEvent event) {
        // Only Fortune is changed, and only during a roll that activeContext still accepts.
        if (!event.isTargetting(Enchantments.FORTUNE)) {
            return;
        }
        LootContext context = CarbuncleFortune.activeContext();
        // Reference comparison, so only the exact stack used as the TOOL of the active loot
        // context gets the bonus, not an equal copy.
        if (context == null || context.getParamOrNull(LootContextParams.TOOL) != event.getStack()) {
            return;
        }
        // Adds 25 levels, capped at 255. For example, Fortune III becomes 28, and level 240
        // becomes 255. At LOWEST priority this applies after other listeners have set the level.
        event.getHolder(Enchantments.FORTUNE).ifPresent(fortune ->
                event.getEnchantments().set(fortune, Math.min(255, event.getEnchantments().getLevel(fortune) + 25)));
    }
}
