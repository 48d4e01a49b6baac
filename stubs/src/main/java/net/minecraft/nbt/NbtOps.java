// Stand-in for Minecraft 1.21.1 NbtOps, not served by a reachable registry.
package net.minecraft.nbt;

import com.mojang.serialization.*;
import java.util.*;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    /**
     * Keeps the boxed type as the tag type; Minecraft's NbtOps turns every number into a double
     * tag.
     */
    @Override public Tag createNumeric(Number value) {
        int id = value instanceof Byte ? Tag.TAG_BYTE : value instanceof Short ? Tag.TAG_SHORT : value instanceof Integer ? Tag.TAG_INT
                : value instanceof Long ? Tag.TAG_LONG : value instanceof Float ? Tag.TAG_FLOAT : Tag.TAG_DOUBLE;
        return new NumericTag(id, id == Tag.TAG_DOUBLE ? (Number) value.doubleValue() : value);
    }

    @Override public Tag createBoolean(boolean value) { return new NumericTag(Tag.TAG_BYTE, (byte) (value ? 1 : 0)); }
    @Override public Tag createString(String value) { return StringTag.valueOf(value); }
    /**
     * Always builds a ListTag; Minecraft builds byte, int or long array tags for lists of those
     * numbers.
     */
    @Override public Tag createList(Stream<Tag> values) { ListTag list = new ListTag(); values.forEach(list::add); return list; }
    @Override public Tag createMap(Map<String, Tag> values) { CompoundTag tag = new CompoundTag(); values.forEach(tag::put); return tag; }
    @Override public DataResult<Number> getNumberValue(Tag input) { return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + input); }
    @Override public DataResult<String> getStringValue(Tag input) { return input instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string: " + input); }
    @Override public DataResult<Stream<Tag>> getStream(Tag input) { return input instanceof ListTag list ? DataResult.success(list.stream()) : DataResult.error(() -> "Not a list: " + input); }

    @Override public DataResult<Map<String, Tag>> getMapValues(Tag input) {
        if (!(input instanceof CompoundTag tag)) return DataResult.error(() -> "Not a map: " + input);
        Map<String, Tag> map = new LinkedHashMap<>();
        tag.getAllKeys().forEach(k -> map.put(k, tag.get(k)));
        return DataResult.success(map);
    }
}
