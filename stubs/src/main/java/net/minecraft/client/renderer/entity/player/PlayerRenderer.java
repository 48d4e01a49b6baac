// Stand-in for Minecraft 1.21.1 PlayerRenderer: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.client.renderer.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class PlayerRenderer extends net.minecraft.client.renderer.entity.LivingEntityRenderer<net.minecraft.client.player.AbstractClientPlayer, net.minecraft.client.model.PlayerModel<net.minecraft.client.player.AbstractClientPlayer>> {
    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context, new PlayerModel<>(createRoot(slim), slim), 0.5F);
        addLayer(new ItemInHandLayer<>(this, context.getItemInHandRenderer()));
    }

    private static ModelPart createRoot(boolean slim) {
        Map<String, ModelPart> parts = new HashMap<>();
        float shoulder = slim ? 2.5F : 2.0F;
        float[][] pivots = {{0, 0}, {0, 0}, {-5, shoulder}, {5, shoulder}, {-1.9F, 12}, {1.9F, 12}};
        String[] names = {"head", "body", "right_arm", "left_arm", "right_leg", "left_leg"};
        for (int i = 0; i < names.length; i++) {
            ModelPart part = new ModelPart(Map.of());
            part.setPos(pivots[i][0], pivots[i][1], 0.0F);
            parts.put(names[i], part);
        }
        return new ModelPart(parts);
    }

    @Override
    public ResourceLocation getTextureLocation(AbstractClientPlayer player) { return player.getSkin().texture(); }
}
