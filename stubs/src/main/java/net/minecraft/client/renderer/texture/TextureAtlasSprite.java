// Stand-in for Minecraft 1.21.1 TextureAtlasSprite, not served by a reachable registry.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    public TextureAtlasSprite(ResourceLocation atlasLocation, ResourceLocation name) {}
}
