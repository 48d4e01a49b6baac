/*
 * Persists one CarbuncleBond per owner UUID in the overworld's data storage under
 * "xiv_flavor_carbuncles". The data is created empty or loaded on the first get. save writes a
 * "Players" compound keyed by each owner's UUID string, and load reads it back, converting each
 * bond with writeBond and readBond. restore replaces a bond and marks the data dirty.
 */
package com.selbetra.flavorxiv.carbuncle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public final class CarbuncleSavedData extends SavedData {
    private final Map<UUID, CarbuncleBond> bonds = new HashMap<>();

    public static CarbuncleSavedData get(MinecraftServer server) {
        // Always reads from the overworld, so every dimension shares the same bond map.
        return server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(CarbuncleSavedData::new, CarbuncleSavedData::load),
                "xiv_flavor_carbuncles");
    }

    public CarbuncleBond find(UUID owner) {
        return bonds.get(owner);
    }

    public CarbuncleBond getOrCreate(UUID owner) {
        // Inserts a default bond the first time an owner is looked up.
        return bonds.computeIfAbsent(owner, ignored -> new CarbuncleBond());
    }

    public void restore(UUID owner, CarbuncleBond bond) {
        bonds.put(owner, bond);
        setDirty();
    }

    public static CarbuncleSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        CarbuncleSavedData data = new CarbuncleSavedData();
        CompoundTag players = tag.getCompound("Players");
        for (String key : players.getAllKeys()) {
            // A key that is not a valid UUID string throws IllegalArgumentException; that entry is
            // skipped and the rest still load.
            try {
                data.bonds.put(UUID.fromString(key), readBond(players.getCompound(key)));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return data;
    }

    public static CarbuncleBond readBond(CompoundTag tag) {
        CarbuncleBond b = new CarbuncleBond();
        // Absent UUID fields read back as null. Missing strings, booleans and longs take the tag
        // defaults of empty, false and 0.
        b.identity = uuid(tag, "Bond");
        b.deployment = uuid(tag, "Deployment");
        b.entity = uuid(tag, "Entity");
        b.dimension = tag.getString("Dimension");
        // The contains check tells a missing value, which defaults to 20, apart from a stored one,
        // which is clamped to 1..20. For example, 0 becomes 1 and 35 becomes 20.
        b.health = tag.contains("Health") ? Math.clamp(tag.getFloat("Health"), 1.0F, 20.0F) : 20.0F;
        b.dead = tag.getBoolean("Dead");
        b.name = tag.getString("Name");
        b.soulReadyTick = tag.getLong("SoulReady");
        b.giftReadyTick = tag.getLong("GiftReady");
        b.guardReadyTick = tag.getLong("GuardReady");
        b.giftExpiresMillis = tag.getLong("GiftExpires");
        b.refundToken = uuid(tag, "RefundToken");
        b.refundExpiresMillis = tag.getLong("RefundExpires");
        b.refundDeferred = tag.getBoolean("RefundDeferred");
        return b;
    }

    public static CompoundTag writeBond(CarbuncleBond b) {
        CompoundTag tag = new CompoundTag();
        // Null UUIDs are simply not written, so readBond turns them back into null.
        putUuid(tag, "Bond", b.identity);
        putUuid(tag, "Deployment", b.deployment);
        putUuid(tag, "Entity", b.entity);
        tag.putString("Dimension", b.dimension);
        tag.putFloat("Health", b.health);
        tag.putBoolean("Dead", b.dead);
        tag.putString("Name", b.name);
        tag.putLong("SoulReady", b.soulReadyTick);
        tag.putLong("GiftReady", b.giftReadyTick);
        tag.putLong("GuardReady", b.guardReadyTick);
        tag.putLong("GiftExpires", b.giftExpiresMillis);
        putUuid(tag, "RefundToken", b.refundToken);
        tag.putLong("RefundExpires", b.refundExpiresMillis);
        tag.putBoolean("RefundDeferred", b.refundDeferred);
        return tag;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        CompoundTag players = new CompoundTag();
        // The owner UUID's string form is the key, which is the form load parses back with
        // UUID.fromString.
        bonds.forEach((owner, bond) -> players.put(owner.toString(), writeBond(bond)));
        tag.put("Players", players);
        return tag;
    }

    private static UUID uuid(CompoundTag tag, String key) {
        return tag.hasUUID(key) ? tag.getUUID(key) : null;
    }

    private static void putUuid(CompoundTag tag, String key, UUID value) {
        if (value != null) {
            tag.putUUID(key, value);
        }
    }
}
