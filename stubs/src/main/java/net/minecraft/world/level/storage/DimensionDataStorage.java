// Stand-in for Minecraft 1.21.1 DimensionDataStorage, not served by a reachable registry.
package net.minecraft.world.level.storage;

import java.util.*;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

// What save() wrote is kept in memory in place of the data files.
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> files = new HashMap<>();
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(HolderLookup.Provider registries) { this.registries = registries; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(SavedData.Factory<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null && files.containsKey(name)) {
            data = factory.deserializer().apply(files.get(name).getCompound("data"), registries);
            cache.put(name, data);
        }
        return (T) data;
    }

    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        T data = get(factory, name);
        if (data == null) {
            data = factory.constructor().get();
            cache.put(name, data);
        }
        return data;
    }

    public void set(String name, SavedData data) { cache.put(name, data); }

    public void save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            CompoundTag file = new CompoundTag();
            // Only the data tag is written here, while Minecraft also adds a DataVersion tag to
            // the file.
            file.put("data", data.save(new CompoundTag(), registries));
            files.put(name, file);
            data.setDirty(false);
        });
    }
}
