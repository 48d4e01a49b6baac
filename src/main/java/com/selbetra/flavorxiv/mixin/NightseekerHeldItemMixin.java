/*
 * Intercepts held-item rendering for client players so that a Nightseeker staff being cast is
 * drawn by NightseekerPlayerRenderer instead of the usual item layer. The hook runs at the head of
 * renderArmWithItem and returns early, leaving vanilla rendering alone, unless the entity is a
 * client player holding a NightseekerItem, NightseekerCastingClient reports casting enabled, and
 * the parent model is a player model. For the matching arm it renders the staff with the frame's
 * partial tick and cancels the original call.
 */
package com.selbetra.flavorxiv.mixin;

import com.selbetra.flavorxiv.client.NightseekerCastingClient;
import com.selbetra.flavorxiv.client.NightseekerPlayerRenderer;
import com.selbetra.flavorxiv.item.NightseekerItem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandLayer.class)
public abstract class NightseekerHeldItemMixin<T extends LivingEntity, M extends EntityModel<T> & ArmedModel> extends RenderLayer<T, M> {
    protected NightseekerHeldItemMixin(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    @Inject(method = "renderArmWithItem", at = @At("HEAD"), cancellable = true)
    private void xivFlavor$renderStaff(LivingEntity entity, ItemStack item, ItemDisplayContext context, HumanoidArm arm, PoseStack poseStack, MultiBufferSource buffers, int light, CallbackInfo callback) {
        // The parent model is tested through Object because M is only bounded as an armed entity
        // model; any non-player model falls back to vanilla rendering.
        if (!(entity instanceof AbstractClientPlayer player)
                || !(item.getItem() instanceof NightseekerItem && NightseekerCastingClient.enabled(player))
                || !((Object) this.getParentModel() instanceof PlayerModel<?> model)) {
            return;
        }
        // Only replace the render for the arm that is actually casting with the staff
        if (arm == HumanoidArm.RIGHT == NightseekerCastingClient.right(player, NightseekerCastingClient.hand(player))) {
            NightseekerPlayerRenderer.render(player, model, poseStack, buffers, light, Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(true));
            callback.cancel();
        }
    }
}
