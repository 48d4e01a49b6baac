// Stand-in for Minecraft 1.21.1 AbstractClientPlayer: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public abstract class AbstractClientPlayer extends net.minecraft.world.entity.player.Player {
    public AbstractClientPlayer(ClientLevel level, GameProfile profile) { super(level, BlockPos.ZERO, 0.0F, profile); }

    public PlayerSkin getSkin() {
        PlayerSkin.Model model = (getUUID().hashCode() & 1) == 1 ? PlayerSkin.Model.SLIM : PlayerSkin.Model.WIDE;
        return new PlayerSkin(ResourceLocation.withDefaultNamespace("skins/" + getUUID().toString().replace("-", "")), model);
    }
}
