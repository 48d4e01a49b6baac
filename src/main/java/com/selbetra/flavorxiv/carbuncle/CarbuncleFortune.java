/*
 * Tracks the loot context of the current thread, so the Fortune hook can tell which roll is
 * underway. enter returns the previous context, and that value must be passed back to restore, so
 * nested rolls unwind correctly. activeContext yields the context only for block loot broken by a
 * player who has the gift effect and an unexpired bond gift.
 */
package com.selbetra.flavorxiv.carbuncle;

import com.selbetra.flavorxiv.effect.ModEffects;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public final class CarbuncleFortune {
    private static final ThreadLocal<LootContext> CONTEXT = new ThreadLocal<>();

    private CarbuncleFortune() {
    }

    public static LootContext enter(LootContext context) {
        LootContext previous = CONTEXT.get();
        CONTEXT.set(context);
        return previous;
    }

    /**
     * A null previous context clears the slot, rather than storing null in it.
     */
    public static void restore(LootContext context) {
        if (context == null) {
            CONTEXT.remove();
        } else {
            CONTEXT.set(context);
        }
    }

    public static LootContext activeContext() {
        LootContext context = CONTEXT.get();
        if (context == null || !context.hasParam(LootContextParams.BLOCK_STATE)
                || !(context.getParamOrNull(LootContextParams.THIS_ENTITY) instanceof ServerPlayer player)
                || !player.hasEffect(ModEffects.CARBUNCLES_GIFT)) {
            return null;
        }
        CarbuncleBond bond = CarbuncleSavedData.get(player.server).find(player.getUUID());
        // The effect alone is not enough: the owner's bond must also report the gift as active at
        // the current wall-clock time.
        return bond != null && bond.giftActive(System.currentTimeMillis()) ? context : null;
    }
}
