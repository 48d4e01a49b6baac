// Stand-in for Minecraft 1.21.1 ListTag, not served by a reachable registry.
package net.minecraft.nbt;

import java.util.*;

public class ListTag extends AbstractList<net.minecraft.nbt.Tag> implements net.minecraft.nbt.Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    @Override public Tag get(int index) { return list.get(index); }
    @Override public int size() { return list.size(); }
    @Override public Tag remove(int index) { Tag old = list.remove(index); if (list.isEmpty()) type = 0; return old; }
    @Override public Tag set(int index, Tag tag) { check(tag); return list.set(index, tag); }
    @Override public void add(int index, Tag tag) { check(tag); list.add(index, tag); }

    private void check(Tag tag) {
        if (type != 0 && tag.getId() != type) throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        type = tag.getId();
    }

    public CompoundTag getCompound(int index) { return index >= 0 && index < size() && get(index) instanceof CompoundTag c ? c : new CompoundTag(); }
    public int getElementType() { return type; }
    @Override public byte getId() { return TAG_LIST; }
    @Override public ListTag copy() { ListTag copy = new ListTag(); list.forEach(t -> copy.add(t.copy())); return copy; }
    /**
     * Elements come out comma-and-space separated; Minecraft prints them with bare commas.
     */
    @Override public String toString() { return list.toString(); }
}
