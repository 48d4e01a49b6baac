// Stand-in for Minecraft 1.21.1 VertexFormat, not served by a reachable registry.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public VertexFormat(java.util.List<String> elements) {}

    public enum Mode {
        QUADS
    }
}
