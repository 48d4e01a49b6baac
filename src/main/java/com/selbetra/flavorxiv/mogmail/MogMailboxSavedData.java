/*
 * Keeps one mailbox position per player UUID in the overworld's saved data. Reads go straight to
 * the map, and each change that alters it marks the data dirty so the level writes it out. save
 * and load convert the map to and from a Bindings compound keyed by UUID string, each value
 * holding X, Y and Z ints.
 */
package com.selbetra.flavorxiv.mogmail;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class MogMailboxSavedData extends SavedData {
    private static final String DATA_NAME = "xiv_flavor_mog_mailboxes";

    /**
     * One entry per player; setting a new mailbox replaces the earlier position.
     */
    private final Map<UUID, BlockPos> mailboxBindings = new HashMap<>();

    /**
     * Returns the stored instance for DATA_NAME, loading it or building an empty one the first
     * time; passing the overworld gives every dimension one shared set of bindings.
     */
    public static MogMailboxSavedData get(ServerLevel overworld) {
        return overworld.getDataStorage().computeIfAbsent(
                new Factory<>(MogMailboxSavedData::new, MogMailboxSavedData::load),
                DATA_NAME
        );
    }

    public static MogMailboxSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        MogMailboxSavedData data = new MogMailboxSavedData();
        CompoundTag bindingsTag = tag.getCompound("Bindings");
        for (String key : bindingsTag.getAllKeys()) {
            try {
                UUID uuid = UUID.fromString(key);
                Tag value = bindingsTag.get(key);
                // Values that are not compounds are dropped; a compound missing a coordinate reads
                // it as 0, since getInt defaults to 0.
                if (value instanceof CompoundTag posTag) {
                    BlockPos pos = new BlockPos(posTag.getInt("X"), posTag.getInt("Y"), posTag.getInt("Z"));
                    data.mailboxBindings.put(uuid, pos);
                }
            } catch (IllegalArgumentException ignored) {
                // Skip entries whose key is not a valid UUID
            }
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        CompoundTag bindingsTag = new CompoundTag();
        for (Map.Entry<UUID, BlockPos> entry : mailboxBindings.entrySet()) {
            BlockPos pos = entry.getValue();
            CompoundTag posTag = new CompoundTag();
            posTag.putInt("X", pos.getX());
            posTag.putInt("Y", pos.getY());
            posTag.putInt("Z", pos.getZ());
            bindingsTag.put(entry.getKey().toString(), posTag);
        }
        tag.put("Bindings", bindingsTag);
        return tag;
    }

    public Optional<BlockPos> getMailboxPos(UUID playerUuid) {
        return Optional.ofNullable(mailboxBindings.get(playerUuid));
    }

    public boolean hasMailbox(UUID playerUuid) {
        return mailboxBindings.containsKey(playerUuid);
    }

    public void setMailbox(UUID playerUuid, BlockPos pos) {
        // immutable() keeps a later change to a mutable BlockPos from moving the stored binding.
        mailboxBindings.put(playerUuid, pos.immutable());
        setDirty();
    }

    public void removeMailbox(UUID playerUuid) {
        if (mailboxBindings.remove(playerUuid) != null) {
            setDirty();
        }
    }

    public boolean isBoundTo(UUID playerUuid, BlockPos pos) {
        BlockPos boundPos = mailboxBindings.get(playerUuid);
        return boundPos != null && boundPos.equals(pos);
    }

    /**
     * Drops the binding only if it still points at pos: a player bound to (5,64,5) keeps that
     * binding when (0,64,0) is removed.
     */
    public void removeIfMatches(UUID playerUuid, BlockPos pos) {
        BlockPos boundPos = mailboxBindings.get(playerUuid);
        if (boundPos != null && boundPos.equals(pos)) {
            mailboxBindings.remove(playerUuid);
            setDirty();
        }
    }
}
