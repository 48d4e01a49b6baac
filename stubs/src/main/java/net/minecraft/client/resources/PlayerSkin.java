// Stand-in for Minecraft 1.21.1 PlayerSkin, not served by a reachable registry.
package net.minecraft.client.resources;

public record PlayerSkin(net.minecraft.resources.ResourceLocation texture, Model model) {
    public enum Model {
        SLIM,
        WIDE
    }
}
