// Stand-in for Minecraft 1.21.1 DefaultVertexFormat: not served by a reachable registry; holds only the members this mod calls.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class DefaultVertexFormat {
    public static final VertexFormat NEW_ENTITY = new VertexFormat(List.of("Position", "Color", "UV0", "UV1", "UV2", "Normal"));
}
