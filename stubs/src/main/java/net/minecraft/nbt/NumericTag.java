// Stand-in for Minecraft 1.21.1 NumericTag: not served by a reachable registry; one class stands for the byte, int, long, float and double tags.
package net.minecraft.nbt;

public class NumericTag implements Tag {
    private final byte id;
    private final Number value;

    NumericTag(int id, Number value) { this.id = (byte) id; this.value = value; }
    public Number getAsNumber() { return value; }
    @Override public byte getId() { return id; }
    @Override public Tag copy() { return this; }
    @Override public String toString() { return value + (id == TAG_BYTE ? "b" : id == TAG_LONG ? "L" : id == TAG_FLOAT ? "f" : id == TAG_DOUBLE ? "d" : ""); }
    @Override public boolean equals(Object o) { return o instanceof NumericTag t && t.id == id && t.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
}
