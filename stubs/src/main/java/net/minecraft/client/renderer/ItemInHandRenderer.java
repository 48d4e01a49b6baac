// Stand-in for Minecraft 1.21.1 ItemInHandRenderer: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.renderer.GeoItemRenderer;

public class ItemInHandRenderer {
    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (stack.isEmpty() || !(stack.getItem() instanceof GeoItem item)) return;
        item.createGeoRenderer(provider -> {
            GeoItemRenderer<?> renderer = provider == null ? null : provider.getGeoItemRenderer();
            if (renderer != null) renderer.renderByItem(stack, displayContext, poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY);
        });
    }
}
