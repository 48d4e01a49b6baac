/*
 * Holds one owner's persistent companion record and the rules for moving it between summoned,
 * recalled, dead and released. A bond counts as active only while identity, deployment and entity
 * are all set: activate fills the last two, and recall, die and release clear them. Refund and
 * release prompts are one-use UUID tokens with wall-clock expiries, while the soul, gift and guard
 * cooldowns are measured in game ticks. Each of activate, recall, die and release wipes any
 * outstanding prompt through invalidatePrompts.
 */
package com.selbetra.flavorxiv.carbuncle;

import java.util.UUID;

public final class CarbuncleBond {
    public static final int SOUL_COOLDOWN = 120;
    /**
     * Names ending in MILLIS are wall-clock milliseconds and the rest are game ticks; at 50 ms per
     * tick, GIFT_MILLIS of 300000 equals 6000 ticks.
     */
    public static final long ABILITY_COOLDOWN = 24000, GIFT_MILLIS = 300000;
    public static final long REFUND_MILLIS = 180000, RELEASE_MILLIS = 30000;

    /**
     * identity survives summons until release. deployment is regenerated on every summon, so an
     * older entity carrying the same identity no longer matches.
     */
    public UUID identity, deployment, entity; public String dimension = "";
    public float health = 20;
    public boolean dead;
    public String name = "";
    public long soulReadyTick, giftReadyTick, guardReadyTick, giftExpiresMillis;
    public UUID refundToken; public long refundExpiresMillis; public boolean refundDeferred;
    public UUID releaseToken; public long releaseExpiresMillis;

    public boolean active() {return identity != null && deployment != null && entity != null;}
    public boolean matches(UUID id, UUID dep, UUID ent) {return active() && identity.equals(id) && deployment.equals(dep) && entity.equals(ent);}
    /**
     * The result is clamped to 0..120, so a ready tick at 500 seen at tick 100 reports 120, not
     * 400.
     */
    public int soulCooldownRemaining(long tick) {return Math.clamp(soulReadyTick - tick, 0, SOUL_COOLDOWN);}
    public void coolDownSoul(long tick) {soulReadyTick = tick + SOUL_COOLDOWN;}
    public void activate(UUID ent, String world) {
        if (active()) throw new IllegalStateException("Carbuncle already summoned");
        if (identity == null) identity = UUID.randomUUID();
        deployment = UUID.randomUUID(); entity = ent; dimension = world;
        // A pet that died comes back at 1 health. Otherwise stored health is clamped to 1..20, so
        // a saved 0 never spawns a dead pet.
        health = dead ? 1 : Math.clamp(health, 1, 20);
        dead = false;
        invalidatePrompts();
    }
    public boolean recall(float value, String encodedName, boolean disappeared, boolean deferred, long now) {
        if (!active()) return false;
        // invalidatePrompts runs before the refund token below is issued, so the new token
        // survives it.
        health = Math.clamp(value, 1, 20); name = encodedName; clearActive(); invalidatePrompts();
        // A deferred refund gets expiry 0, which validRefund rejects until showDeferredRefund
        // opens the three-minute window.
        if (disappeared) { refundToken = UUID.randomUUID(); refundDeferred = deferred; refundExpiresMillis = deferred ? 0 : now + REFUND_MILLIS; }
        return true;
    }
    public void die() {health = 1; dead = true; clearActive(); invalidatePrompts();}
    public boolean showDeferredRefund(long now) {
        if (refundToken == null || !refundDeferred) return false;
        refundDeferred = false; refundExpiresMillis = now + REFUND_MILLIS; return true;
    }
    /**
     * A refund is answerable only while no pet is out and the bond still has an identity, so
     * release, which clears identity, voids any pending refund.
     */
    public boolean validRefund(UUID token, long now) {return identity != null && !active() && token != null && token.equals(refundToken) && !refundDeferred && now < refundExpiresMillis;}
    public boolean answerRefund(UUID token, long now) {
        if (!validRefund(token, now)) return false;
        refundToken = null; refundExpiresMillis = 0; return true;
    }
    /**
     * Each request replaces the previous token, so only the newest release prompt can be answered,
     * and only within 30 seconds.
     */
    public UUID requestRelease(long now) {
        if (!active()) return null;
        releaseToken = UUID.randomUUID(); releaseExpiresMillis = now + RELEASE_MILLIS; return releaseToken;
    }
    public boolean validRelease(UUID token, long now) {return active() && token != null && token.equals(releaseToken) && now < releaseExpiresMillis;}
    public boolean cancelRelease(UUID token, long now) {
        if (!validRelease(token, now)) return false;
        releaseToken = null; releaseExpiresMillis = 0; return true;
    }
    public boolean release(UUID token, long now) {
        if (!validRelease(token, now)) return false;
        // Clearing identity makes the next activate mint a fresh one, and health and name go back
        // to a new companion's values.
        identity = null; health = 20; dead = false; name = ""; clearActive(); invalidatePrompts(); return true;
    }
    /**
     * Gift and guard share the 24000-tick cooldown length but keep separate ready ticks.
     */
    public boolean giveGift(long tick, long now) {
        if (!active() || tick < giftReadyTick) return false;
        giftReadyTick = tick + ABILITY_COOLDOWN; giftExpiresMillis = now + GIFT_MILLIS; return true;
    }
    public boolean guard(long tick) {
        if (!active() || tick < guardReadyTick) return false;
        guardReadyTick = tick + ABILITY_COOLDOWN; return true;
    }
    public boolean giftActive(long now) {return now < giftExpiresMillis;}
    private void clearActive() {deployment = null; entity = null; dimension = "";}
    private void invalidatePrompts() {refundToken = null; refundExpiresMillis = 0; refundDeferred = false; releaseToken = null; releaseExpiresMillis = 0;}
}
