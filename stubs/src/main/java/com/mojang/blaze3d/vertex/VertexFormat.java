// Stand-in for Minecraft 1.21.1 VertexFormat: not served by a reachable registry; holds only the members this mod calls.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class VertexFormat {
    private final List<String> elements;

    public VertexFormat(List<String> elements) { this.elements = List.copyOf(elements); }

    public enum Mode {
        QUADS
    }
}
