// Stand-in for Minecraft 1.21.1 ItemInHandRenderer, not served by a reachable registry.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.*;

public class ItemInHandRenderer {
    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Only GeckoLib items are drawn and all other stacks are skipped, whereas Minecraft
        // renders any item through its item renderer.
        if (stack.isEmpty() || !(stack.getItem() instanceof software.bernie.geckolib.animatable.GeoItem item)) return;
        item.createGeoRenderer(provider -> {
            software.bernie.geckolib.renderer.GeoItemRenderer<?> renderer = provider == null ? null : provider.getGeoItemRenderer();
            if (renderer != null) renderer.renderByItem(stack, displayContext, poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY);
        });
    }
}
