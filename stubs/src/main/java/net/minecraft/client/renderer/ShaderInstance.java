// Stand-in for Minecraft 1.21.1 ShaderInstance, not served by a reachable registry.
package net.minecraft.client.renderer;

import com.google.gson.*;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.io.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
    public ShaderInstance(ResourceProvider resourceProvider, ResourceLocation shaderLocation, VertexFormat vertexFormat) throws IOException {
        ResourceLocation json = ResourceLocation.fromNamespaceAndPath(shaderLocation.getNamespace(), "shaders/core/" + shaderLocation.getPath() + ".json");
        try (Reader reader = resourceProvider.openAsReader(json)) {
            // This only checks that the JSON parses as an object, whereas Minecraft also compiles
            // the shader programs it names.
            JsonParser.parseReader(reader).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Invalid shader definition " + json, e);
        }
    }
}
