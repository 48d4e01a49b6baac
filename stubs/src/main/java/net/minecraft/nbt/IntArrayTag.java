// Stand-in for Minecraft 1.21.1 IntArrayTag, not served by a reachable registry.
package net.minecraft.nbt;

import java.util.Arrays;

public class IntArrayTag implements Tag {
    private final int[] data;

    public IntArrayTag(int[] data) { this.data = data; }
    public int[] getAsIntArray() { return data; }
    @Override public byte getId() { return TAG_INT_ARRAY; }
    @Override public Tag copy() { return new IntArrayTag(data.clone()); }
    /**
     * Prints [I;1, 2] with spaces after commas; Minecraft prints [I;1,2].
     */
    @Override public String toString() { return "[I;" + Arrays.toString(data).substring(1); }
    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
}
