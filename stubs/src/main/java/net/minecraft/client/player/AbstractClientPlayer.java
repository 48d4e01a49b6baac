// Stand-in for Minecraft 1.21.1 AbstractClientPlayer, not served by a reachable registry.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.PlayerSkin;

public abstract class AbstractClientPlayer extends net.minecraft.world.entity.player.Player {
    public AbstractClientPlayer(ClientLevel level, com.mojang.authlib.GameProfile profile) { super(level, net.minecraft.core.BlockPos.ZERO, 0.0F, profile); }

    public PlayerSkin getSkin() {
        // The model and texture come from the UUID alone, whereas Minecraft looks up the player's
        // actual skin.
        PlayerSkin.Model model = (getUUID().hashCode() & 1) == 1 ? PlayerSkin.Model.SLIM : PlayerSkin.Model.WIDE;
        return new PlayerSkin(net.minecraft.resources.ResourceLocation.withDefaultNamespace("skins/" + getUUID().toString().replace("-", "")), model);
    }
}
