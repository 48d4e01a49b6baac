/*
 * Tracks a poison-sting mark on living entities through three keys in each target's persistent
 * data: a stack count, a stack expiry tick and a lock expiry tick. Successive applyStack calls
 * raise the count from 0 to 1 to 2, and each raise refreshes a 240-tick window. The third hit
 * applies Wither and starts a 240-tick lock, during which further hits only resend the lock icon.
 * Every touched target is recorded per level, so tick can clear expired marks and send clients a
 * level-0 icon to hide it.
 */
package com.selbetra.flavorxiv.util;

import com.selbetra.flavorxiv.config.FlavorXivCommonConfig;
import com.selbetra.flavorxiv.network.SyncPoisonStingIconPayload;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.network.PacketDistributor;

public final class PoisonStingMarkManager {
    /**
     * Game ticks, so 240 is 12 seconds at 20 ticks per second; amplifier 4 is Wither level V
     * because amplifiers count from zero.
     */
    public static final int STACK_DURATION_TICKS = 240;
    public static final int LOCK_DURATION_TICKS = 240;
    public static final int WITHER_DURATION_TICKS = 240;
    public static final int WITHER_AMPLIFIER = 4;

    /**
     * Missing keys read as 0, which the logic treats as no stacks and no lock.
     */
    private static final String TAG_STACKS = "xiv_flavor.poison_sting_stacks";
    private static final String TAG_STACK_EXPIRE = "xiv_flavor.poison_sting_stack_expire";
    private static final String TAG_LOCK_EXPIRE = "xiv_flavor.poison_sting_lock_expire";
    /**
     * Weak keys let a level's set go once the level is no longer referenced; each set holds UUIDs
     * of targets whose marks tick still has to expire.
     */
    private static final Map<ServerLevel, Set<UUID>> ACTIVE_TARGETS = new WeakHashMap<>();

    private PoisonStingMarkManager() {
    }

    /**
     * The lock is checked first. Example: with 2 stacks expiring at tick 1240 and now 1100, the
     * result is the configured damage, raised to at least 2.0, so a configured 1.5 yields 2.0.
     */
    public static float getBurstDamage(ServerLevel level, LivingEntity target) {
        CompoundTag data = target.getPersistentData();
        long now = level.getGameTime();
        long lockUntil = data.getLong(TAG_LOCK_EXPIRE);
        if (lockUntil > now) {
            return 0.0F;
        }

        long stackUntil = data.getLong(TAG_STACK_EXPIRE);
        int stacks = data.getInt(TAG_STACKS);
        if (stackUntil <= now || stacks != 2) {
            return 0.0F;
        }

        return Math.max(2.0F, FlavorXivCommonConfig.poisonStingBurstDamageFloat());
    }

    public static void applyStack(ServerLevel level, LivingEntity target, LivingEntity attacker) {
        long gameTime = level.getGameTime();
        CompoundTag data = target.getPersistentData();
        Set<UUID> activeTargets = ACTIVE_TARGETS.computeIfAbsent(level, ignored -> new HashSet<>());

        long lockExpire = data.getLong(TAG_LOCK_EXPIRE);
        // While locked, stacks are left alone and only the remaining time is resent, e.g. lock
        // 1300 at tick 1180 sends level 3 for 120 ticks.
        if (lockExpire > gameTime) {
            activeTargets.add(target.getUUID());
            sync(target, 3, (int) (lockExpire - gameTime));
            return;
        }

        int stacks = data.getInt(TAG_STACKS);
        long stackExpire = data.getLong(TAG_STACK_EXPIRE);
        // Stale stacks are reset before counting, so a hit after expiry starts again at 1 instead
        // of reaching the Wither step.
        if (stacks > 0 && stackExpire <= gameTime) {
            stacks = 0;
            data.putInt(TAG_STACKS, 0);
            data.putLong(TAG_STACK_EXPIRE, 0L);
        }

        int nextStacks = stacks + 1;
        if (nextStacks == 1) {
            data.putInt(TAG_STACKS, 1);
            data.putLong(TAG_STACK_EXPIRE, gameTime + STACK_DURATION_TICKS);
            data.putLong(TAG_LOCK_EXPIRE, 0L);
            activeTargets.add(target.getUUID());
            sync(target, 1, STACK_DURATION_TICKS);
            return;
        }

        if (nextStacks == 2) {
            data.putInt(TAG_STACKS, 2);
            data.putLong(TAG_STACK_EXPIRE, gameTime + STACK_DURATION_TICKS);
            data.putLong(TAG_LOCK_EXPIRE, 0L);
            activeTargets.add(target.getUUID());
            sync(target, 2, STACK_DURATION_TICKS);
            return;
        }

        // Reached when the stored count is 2 or more and not expired; the attacker is passed as
        // the source of the effect.
        target.addEffect(new MobEffectInstance(MobEffects.WITHER, WITHER_DURATION_TICKS, WITHER_AMPLIFIER), attacker);
        data.putInt(TAG_STACKS, 0);
        data.putLong(TAG_STACK_EXPIRE, 0L);
        data.putLong(TAG_LOCK_EXPIRE, gameTime + LOCK_DURATION_TICKS);
        activeTargets.add(target.getUUID());
        sync(target, 3, LOCK_DURATION_TICKS);
    }

    public static void tick(ServerLevel level) {
        long gameTime = level.getGameTime();
        Set<UUID> activeTargets = ACTIVE_TARGETS.computeIfAbsent(level, ignored -> new HashSet<>());
        Iterator<UUID> iterator = activeTargets.iterator();

        while (iterator.hasNext()) {
            // Entities not found in this level, or dead, stop being tracked, and their data is
            // left as it is.
            if (!(level.getEntity(iterator.next()) instanceof LivingEntity living) || !living.isAlive()) {
                iterator.remove();
                continue;
            }

            CompoundTag data = living.getPersistentData();
            int stacks = data.getInt(TAG_STACKS);
            long stackExpire = data.getLong(TAG_STACK_EXPIRE);
            long lockExpire = data.getLong(TAG_LOCK_EXPIRE);

            // The lock takes precedence; once it has passed, all three keys are removed and a
            // level-0 sync hides the icon.
            if (lockExpire > 0L) {
                if (lockExpire > gameTime) {
                    continue;
                }
                clear(living);
                sync(living, 0, 0);
                iterator.remove();
                continue;
            }

            if (stacks > 0 && stackExpire > 0L) {
                if (stackExpire > gameTime) {
                    continue;
                }
                clear(living);
                sync(living, 0, 0);
                iterator.remove();
                continue;
            }

            // Entries holding neither stacks nor a lock are dropped without a sync, since no icon
            // is shown for them.
            if (stacks <= 0 && lockExpire <= 0L) {
                clear(living);
                iterator.remove();
            }
        }
    }

    private static void clear(LivingEntity target) {
        CompoundTag data = target.getPersistentData();
        data.remove(TAG_STACKS);
        data.remove(TAG_STACK_EXPIRE);
        data.remove(TAG_LOCK_EXPIRE);
    }

    /**
     * Sends to the target, if it is a player, and to every player tracking it; icon levels above 3
     * are capped at 3.
     */
    private static void sync(LivingEntity target, int level, int durationTicks) {
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(target, new SyncPoisonStingIconPayload(target.getId(), Math.min(level, 3), durationTicks));
    }
}
