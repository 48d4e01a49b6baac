// Stand-in for Minecraft 1.21.1 DefaultVertexFormat, not served by a reachable registry.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat NEW_ENTITY = new VertexFormat(java.util.List.of("Position", "Color", "UV0", "UV1", "UV2", "Normal"));
}
