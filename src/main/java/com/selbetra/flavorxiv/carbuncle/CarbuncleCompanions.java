/*
 * Connects a player's persisted CarbuncleBond, held in CarbuncleSavedData, to the live
 * CarbuncleEntity. summon spawns and binds a pet. valid checks that an entity still matches its
 * bond's identity, deployment, entity UUID and dimension. checkpoint copies the pet's health and
 * name back into the bond. recall, died and the release path of answer end a deployment by
 * updating the bond first and discarding the entity afterwards, so a later valid check on that
 * entity fails. Refund and release choices go out as clickable chat prompts carrying an action and
 * token, which answer then checks against the bond.
 */
package com.selbetra.flavorxiv.carbuncle;

import com.selbetra.flavorxiv.effect.ModEffects;
import com.selbetra.flavorxiv.entity.CarbuncleEntity;
import com.selbetra.flavorxiv.item.ModItems;
import com.selbetra.flavorxiv.registry.ModEntities;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.Tags;

public final class CarbuncleCompanions {
    private CarbuncleCompanions() {}

    /**
     * Fails with no side effects when the owner is dead or spectating, the stack is not the soul,
     * the soul cooldown is running, or a pet is already out. On cooldown it resends the item
     * cooldown so the client display matches.
     */
    public static boolean summon(ServerPlayer owner, ItemStack soulStack) {
        if (!owner.isAlive() || owner.isSpectator() || !soulStack.is(ModItems.SOUL_OF_THE_SUMMONER.get())) return false;
        var data = CarbuncleSavedData.get(owner.server);
        var bond = data.getOrCreate(owner.getUUID());
        long tick = owner.server.overworld().getGameTime();
        if (bond.soulCooldownRemaining(tick) > 0) {updateSoulCooldown(owner); return false;}
        if (bond.active()) {message(owner, "already_present"); return false;}

        var pet = ModEntities.CARBUNCLE.get().create(owner.serverLevel());
        if (pet == null || !placeBeside(owner, pet)) {message(owner, "no_space"); return false;}
        // Round-trips the bond through its serialized form to get an independent snapshot. restore
        // puts the snapshot back if the spawn below fails, undoing activate.
        var previous = CarbuncleSavedData.readBond(CarbuncleSavedData.writeBond(bond));
        bond.activate(pet.getUUID(), owner.level().dimension().location().toString());
        pet.bind(owner, bond.identity, bond.deployment);
        pet.setHealth(bond.health);
        // A stored name that fails to parse is skipped, and the pet spawns unnamed.
        if (!bond.name.isEmpty()) try {
            pet.setCustomName(Component.Serializer.fromJson(bond.name, owner.registryAccess()));
        } catch (RuntimeException ignored) {}
        pet.updateCompanionName(owner);
        if (!owner.serverLevel().addFreshEntity(pet)) {
            data.restore(owner.getUUID(), previous);
            message(owner, "no_space");
            return false;
        }

        // For players with infinite materials, the held stack is swapped for a copy first. The
        // shrink below then hits the detached original, and the hand keeps its soul.
        if (owner.hasInfiniteMaterials()) for (var hand : InteractionHand.values())
            if (owner.getItemInHand(hand) == soulStack) owner.setItemInHand(hand, soulStack.copy());
        soulStack.shrink(1);
        bond.coolDownSoul(tick);
        updateSoulCooldown(owner);
        owner.containerMenu.broadcastChanges();
        // Stores the pet's actual health after setHealth, plus its parsed name, so the bond
        // reflects what was really spawned.
        checkpoint(pet);
        data.setDirty();
        pet.playSound(SoundEvents.AMETHYST_BLOCK_CHIME, 0.7F, 1.4F);
        owner.sendSystemMessage(Component.translatable("message.xiv_flavor.carbuncle.summoned", owner.getDisplayName()));
        return true;
    }

    /**
     * Searches 24 ground spots: 8 directions at 45° steps starting straight ahead, at distances of
     * 1.5, 2.1 and 2.7 blocks, each tried at feet offsets 0, +1, -1, +2 and -2. A spot needs a
     * loaded chunk, a position inside the world border and a sturdy top face beneath it. The pet's
     * box there must also have no collision and no liquid.
     */
    private static boolean placeBeside(ServerPlayer owner, CarbuncleEntity pet) {
        // Unit vector for the owner's facing: yaw 0 gives (0, 0, 1) and yaw 90 gives (-1, 0, 0).
        var ahead = new Vec3(-Math.sin(Math.toRadians(owner.getYRot())), 0, Math.cos(Math.toRadians(owner.getYRot())));
        for (int radius = 0; radius < 3; radius++) for (int angle = 0; angle < 8; angle++) {
            var direction = ahead.yRot((float) (angle * Math.PI / 4)).scale(1.5 + radius * 0.6);
            var leg = BlockPos.containing(owner.position().add(direction));
            for (int dy : new int[] {0, 1, -1, 2, -2}) {
                var feet = leg.offset(0, dy, 0);
                if (!owner.level().hasChunkAt(feet) || !owner.level().getWorldBorder().isWithinBounds(feet)
                        || !owner.level().getBlockState(feet.below()).isFaceSturdy(owner.level(), feet.below(), Direction.UP)) continue;
                // The pet is moved before testing because noCollision and getBoundingBox use its
                // current position. If every spot fails, it is left at the last one tried.
                pet.moveTo(feet.getX() + 0.5, feet.getY(), feet.getZ() + 0.5, owner.getYRot(), 0);
                if (owner.level().noCollision(pet) && !owner.level().containsAnyLiquid(pet.getBoundingBox())) return true;
            }
        }
        return false;
    }

    public static boolean valid(CarbuncleEntity pet) {
        // Client-side entities and unowned pets are never valid.
        if (!(pet.level() instanceof ServerLevel level) || pet.getOwnerUUID() == null) return false;
        var bond = CarbuncleSavedData.get(level.getServer()).find(pet.getOwnerUUID());
        // Requiring all three UUIDs plus the dimension string rejects entities from an earlier
        // deployment or an entity with another UUID.
        return bond != null && bond.matches(pet.bondId(), pet.deploymentId(), pet.getUUID())
                && bond.dimension.equals(level.dimension().location().toString());
    }

    /**
     * Looks the entity up only in levels whose dimension string equals the bond's. It returns the
     * entity only if it is loaded, not removed and still valid.
     */
    public static CarbuncleEntity activePet(MinecraftServer server, UUID owner) {
        var bond = CarbuncleSavedData.get(server).find(owner);
        if (bond == null || !bond.active()) return null;
        for (var level : server.getAllLevels()) {
            if (!bond.dimension.equals(level.dimension().location().toString())) continue;
            if (level.getEntity(bond.entity) instanceof CarbuncleEntity pet && !pet.isRemoved() && valid(pet)) return pet;
        }
        return null;
    }

    public static void checkpoint(CarbuncleEntity pet) {
        if (!valid(pet)) return;
        var data = CarbuncleSavedData.get(pet.getServer());
        var bond = data.find(pet.getOwnerUUID());
        String encoded = pet.hasCustomName() ? Component.Serializer.toJson(pet.getCustomName(), pet.registryAccess()) : "";
        // Saved data is marked dirty only on an actual change, because this runs on every summon,
        // feed and recall.
        if (bond.health != pet.getHealth() || !bond.name.equals(encoded)) {
            bond.health = pet.getHealth();
            bond.name = encoded;
            data.setDirty();
        }
    }

    /**
     * returnItem true means the soul comes back through a refund prompt. False is a deliberate
     * dismissal that hands the soul back at once, but it is refused while the soul cooldown runs.
     * The refund prompt is deferred when asked for, or when the owner is offline.
     */
    public static boolean recall(MinecraftServer server, UUID owner, boolean returnItem, boolean deferredRefund) {
        var data = CarbuncleSavedData.get(server);
        var bond = data.find(owner);
        if (bond == null || !bond.active()) return false;
        long tick = server.overworld().getGameTime();
        if (!returnItem && bond.soulCooldownRemaining(tick) > 0) return false;
        var pet = activePet(server, owner);
        // Checkpointing first means the bond.health and bond.name passed next hold the pet's
        // latest values.
        if (pet != null) checkpoint(pet);
        var player = server.getPlayerList().getPlayer(owner);
        if (!bond.recall(bond.health, bond.name, returnItem, deferredRefund || player == null, System.currentTimeMillis())) return false;
        // The 120-tick soul cooldown restarts after every recall, so an immediate resummon is
        // blocked.
        bond.coolDownSoul(tick);
        if (player != null) updateSoulCooldown(player);
        data.setDirty();
        // The pet is discarded only after the bond is cleared, so valid now fails for it and a
        // removed call for it returns at once.
        if (pet != null) pet.discard();
        if (player != null && !deferredRefund) {
            if (returnItem) sendRefundPrompt(player, bond);
            else give(player, new ItemStack(ModItems.SOUL_OF_THE_SUMMONER.get()));
        }
        return true;
    }

    public static void removed(CarbuncleEntity pet) {
        if (!valid(pet)) return;
        // Health at or below zero counts as a death. Any other removal of a still-valid pet is
        // treated as a recall that offers a refund prompt.
        if (pet.getHealth() <= 0) died(pet);
        else {checkpoint(pet); recall(pet.getServer(), pet.getOwnerUUID(), true, false);}
    }

    public static void died(CarbuncleEntity pet) {
        if (!valid(pet)) return;
        var data = CarbuncleSavedData.get(pet.getServer());
        // Checkpointing before die keeps the name. die then forces health to 1 and flags the
        // death, so the next summon starts at 1 health.
        checkpoint(pet);
        data.find(pet.getOwnerUUID()).die();
        data.setDirty();
        var owner = pet.getServer().getPlayerList().getPlayer(pet.getOwnerUUID());
        if (owner != null) message(owner, "died");
    }

    /**
     * Only the owner can use the pet, and a shift-use dismisses it through recall. Otherwise the
     * held item picks the action, checked in order: echo shard asks to release, gem grants the
     * gift, positive-nutrition food heals a hurt pet, empty hand toggles sitting, and the soul
     * reports the pet is already out. Anything else returns PASS.
     */
    public static InteractionResult interact(CarbuncleEntity pet, ServerPlayer player, InteractionHand hand) {
        if (!pet.isAlive() || !valid(pet)) return InteractionResult.FAIL;
        if (!player.getUUID().equals(pet.getOwnerUUID())) {message(player, "not_owner"); return InteractionResult.CONSUME;}
        if (player.isShiftKeyDown()) {recall(player.server, player.getUUID(), false, false); return InteractionResult.CONSUME;}

        var stack = player.getItemInHand(hand);
        var food = stack.getFoodProperties(pet);
        var data = CarbuncleSavedData.get(player.server);
        // valid above guarantees this bond exists.
        var bond = data.find(player.getUUID());

        if (stack.is(Items.ECHO_SHARD)) {
            // Each shard use issues a new release token and voids earlier prompts. Nothing is
            // consumed until the player answers yes.
            var token = bond.requestRelease(System.currentTimeMillis());
            player.sendSystemMessage(prompt("release_question", "release", token));
        } else if (stack.is(Tags.Items.GEMS)) {
            long tick = player.server.overworld().getGameTime();
            if (bond.giveGift(tick, System.currentTimeMillis())) {
                stack.consume(1, player);
                // 6000 ticks matches the bond's 300000 ms gift window, and updateGift keeps the
                // two aligned afterwards.
                player.addEffect(new MobEffectInstance(ModEffects.CARBUNCLES_GIFT, 6000, 0, false, false, true));
                pet.playSound(SoundEvents.AMETHYST_BLOCK_CHIME, 0.6F, 1.2F);
                message(player, "gift");
                data.setDirty();
            } else message(player, "gift_cooldown");
        } else if (food != null && food.nutrition() > 0) {
            if (pet.getHealth() < pet.getMaxHealth()) {
                // Heals by the food's nutrition, e.g. 6 health for nutrition 6. Food is not used
                // when the pet is already at full health.
                pet.heal(food.nutrition());
                if (!player.hasInfiniteMaterials()) {
                    stack.shrink(1);
                    food.usingConvertsTo().ifPresent(remainder -> give(player, remainder.copy()));
                }
                pet.playSound(SoundEvents.GENERIC_EAT, 0.6F, 1.2F);
                checkpoint(pet);
            }
        } else if (stack.isEmpty()) {
            // Toggling also stops navigation and clears the attack target, so the pet settles
            // immediately.
            pet.setOrderedToSit(!pet.isOrderedToSit());
            pet.setInSittingPose(pet.isOrderedToSit());
            pet.getNavigation().stop();
            pet.setTarget(null);
            message(player, pet.isOrderedToSit() ? "sitting" : "following");
        } else if (stack.is(ModItems.SOUL_OF_THE_SUMMONER.get())) message(player, "already_present");
        else return InteractionResult.PASS;
        return InteractionResult.CONSUME;
    }

    /**
     * Returns 1 on success and 0 on failure or expiry. A refund token is spent by either answer,
     * so a second click reports expired, and only yes gives the soul.
     */
    public static int answer(ServerPlayer player, String action, UUID token, boolean yes) {
        var data = CarbuncleSavedData.get(player.server);
        var bond = data.find(player.getUUID());
        long now = System.currentTimeMillis();
        if (bond == null) {message(player, "expired"); return 0;}
        if (action.equals("refund")) {
            if (!player.isAlive() || !bond.answerRefund(token, now)) {message(player, "expired"); return 0;}
            data.setDirty();
            if (yes) {give(player, new ItemStack(ModItems.SOUL_OF_THE_SUMMONER.get())); message(player, "claimed");}
            else message(player, "cancelled");
            return 1;
        }
        // No only cancels. Yes also needs the pet alive in the owner's level within 6 blocks (36
        // squared) and an echo shard somewhere in the inventory.
        if (action.equals("release") && bond.validRelease(token, now)) {
            if (!yes) {bond.cancelRelease(token, now); message(player, "cancelled"); return 1;}
            var pet = activePet(player.server, player.getUUID());
            if (!player.isAlive() || pet == null || !pet.isAlive() || pet.level() != player.level()
                    || player.distanceToSqr(pet) > 36) {message(player, "release_too_far"); return 0;}
            var shard = ItemStack.EMPTY;
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                var candidate = player.getInventory().getItem(i);
                if (candidate.is(Items.ECHO_SHARD)) {shard = candidate; break;}
            }
            if (shard.isEmpty()) {message(player, "need_shard"); return 0;}
            // The release is checked before the shard is consumed, so a failed release costs
            // nothing. The bond is cleared before discard, so the pet's removal is not handled as
            // a recall.
            if (!bond.release(token, now)) return 0;
            shard.consume(1, player);
            data.setDirty();
            pet.discard();
            message(player, "released");
            return 1;
        }
        message(player, "expired");
        return 0;
    }

    /**
     * A pet still recorded as out is recalled with its refund deferred. That refund, or one
     * deferred while the player was offline, then gets a fresh three-minute window and its prompt
     * is sent. Cooldown and gift state are resynced last.
     */
    public static void loggedIn(ServerPlayer player) {
        recall(player.server, player.getUUID(), true, true);
        var data = CarbuncleSavedData.get(player.server);
        var bond = data.find(player.getUUID());
        if (bond == null) return;
        if (bond.showDeferredRefund(System.currentTimeMillis())) data.setDirty();
        if (bond.validRefund(bond.refundToken, System.currentTimeMillis())) sendRefundPrompt(player, bond);
        updateSoulCooldown(player);
        updateGift(player);
    }

    public static void updateSoulCooldown(ServerPlayer player) {
        var bond = CarbuncleSavedData.get(player.server).find(player.getUUID());
        if (bond == null) return;
        int remaining = bond.soulCooldownRemaining(player.server.overworld().getGameTime());
        // Nothing is sent once the cooldown is over, and remaining never exceeds 120 ticks.
        if (remaining > 0) player.getCooldowns().addCooldown(ModItems.SOUL_OF_THE_SUMMONER.get(), remaining);
    }

    public static void updateGift(ServerPlayer player) {
        var data = CarbuncleSavedData.get(player.server);
        var bond = data.find(player.getUUID());
        if (bond == null || bond.giftExpiresMillis == 0) return;
        var gift = player.getEffect(ModEffects.CARBUNCLES_GIFT);
        // If the window has passed, or the player no longer has the effect, the gift ends: the
        // effect is removed and the expiry is zeroed.
        if (bond.giftActive(System.currentTimeMillis()) && gift != null) {
            // Converts the remaining milliseconds to ticks, rounding up, e.g. 1234 ms gives (1234
            // + 49) / 50 = 25 ticks, then clamps to 1..6000.
            int ticks = Math.clamp((bond.giftExpiresMillis - System.currentTimeMillis() + 49) / 50, 1, 6000);
            // The effect is re-applied only when it drifts more than 20 ticks from wall-clock
            // time, which avoids re-adding it on every call.
            if (Math.abs(gift.getDuration() - ticks) > 20) {
                player.removeEffect(ModEffects.CARBUNCLES_GIFT);
                player.addEffect(new MobEffectInstance(ModEffects.CARBUNCLES_GIFT, ticks, 0, false, false, true));
            }
        } else {player.removeEffect(ModEffects.CARBUNCLES_GIFT); bond.giftExpiresMillis = 0; data.setDirty();}
    }

    public static boolean canTarget(LivingEntity candidate, ServerPlayer owner, CarbuncleEntity pet) {
        // Only living mobs that are not the pet, another carbuncle, a tamed animal or allied to
        // the owner qualify. Even then they must be hostile or currently targeting the owner or
        // the pet.
        if (!(candidate instanceof Mob mob) || !candidate.isAlive() || candidate == pet
                || candidate.isAlliedTo(owner) || candidate instanceof CarbuncleEntity) return false;
        return !(candidate instanceof TamableAnimal tame && tame.isTame())
                && (candidate instanceof Enemy || mob.getTarget() == owner || mob.getTarget() == pet);
    }

    public static float ownerDamage(ServerPlayer owner) {
        double damage = owner.getAttributeValue(Attributes.ATTACK_DAMAGE);
        // NaN or infinite attribute values become 0, and negative values are floored at 0.
        return Double.isFinite(damage) ? (float) Math.max(0, damage) : 0;
    }

    /**
     * Follows the chain from attacker to projectile owner to entity owner for up to 4 steps. It
     * returns true if the chain reaches the pet's owner or the pet itself, e.g. for an arrow shot
     * by the owner, step 0 is the arrow and step 1 its shooter matches. The cap also ends owner
     * chains that loop.
     */
    public static boolean protectedFrom(LivingEntity target, Entity attacker) {
        if (!(target instanceof CarbuncleEntity pet) || pet.getOwnerUUID() == null || attacker == null) return false;
        var current = attacker;
        for (int i = 0; current != null && i < 4; i++) {
            if (pet.getOwnerUUID().equals(current.getUUID()) || current == pet) return true;
            if (current instanceof Projectile projectile) current = projectile.getOwner();
            else if (current instanceof OwnableEntity ownable) current = ownable.getOwner();
            else return false;
        }
        return false;
    }

    public static void appleEffects(LivingEntity target) {
        target.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 400, 1));
        target.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 6000));
        target.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 6000));
        target.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 2400, 3));
    }

    public static void give(ServerPlayer player, ItemStack stack) {
        // Drops the whole stack when there is no empty slot and no partial stack can take it.
        // Otherwise it adds the stack and drops any part add could not place.
        if (player.getInventory().getFreeSlot() < 0 && player.getInventory().getSlotWithRemainingSpace(stack) < 0) player.drop(stack, false);
        else if (!player.getInventory().add(stack) && !stack.isEmpty()) player.drop(stack, false);
        player.containerMenu.broadcastChanges();
    }

    private static void sendRefundPrompt(ServerPlayer player, CarbuncleBond bond) {
        message(player, "returned");
        player.sendSystemMessage(prompt("refund_question", "refund", bond.refundToken));
    }

    /**
     * Builds the question followed by a green yes and a red no, each carrying the same action and
     * token.
     */
    private static MutableComponent prompt(String key, String action, UUID token) {
        return Component.translatable("message.xiv_flavor.carbuncle." + key).append(" ")
                .append(choice("yes", action, token, ChatFormatting.GREEN)).append(" ")
                .append(choice("no", action, token, ChatFormatting.RED));
    }

    private static MutableComponent choice(String answer, String action, UUID token, ChatFormatting color) {
        // Clicking runs /xiv_carbuncle with the action, token and yes or no, so the token is what
        // ties the answer to this prompt.
        return Component.translatable("message.xiv_flavor.carbuncle." + answer)
                .withStyle(style -> style.withColor(color).withClickEvent(new ClickEvent(
                        ClickEvent.Action.RUN_COMMAND, "/xiv_carbuncle " + action + " " + token + " " + answer)));
    }

    public static void message(ServerPlayer player, String key) {
        player.sendSystemMessage(Component.translatable("message.xiv_flavor.carbuncle." + key));
    }
}
