/*
 * Replaces the main-arm held-item render of a client player who, per PoisonStingClient.isHolding,
 * holds the Poison Sting weapon, drawing it with PoisonStingPlayerRenderer.renderWeapon instead.
 * It hooks the head of renderArmWithItem and cancels the original only for that arm; every other
 * case falls through to the normal item layer.
 */
package com.selbetra.flavorxiv.mixin;

import com.selbetra.flavorxiv.client.PoisonStingClient;
import com.selbetra.flavorxiv.client.PoisonStingPlayerRenderer;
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
public abstract class PoisonStingHeldItemMixin<T extends LivingEntity, M extends EntityModel<T> & ArmedModel>
        extends RenderLayer<T, M> {

    protected PoisonStingHeldItemMixin(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    @Inject(method = "renderArmWithItem", at = @At("HEAD"), cancellable = true)
    private void xivFlavor$renderWeapon(
            LivingEntity entity,
            ItemStack stack,
            ItemDisplayContext context,
            HumanoidArm arm,
            PoseStack poseStack,
            MultiBufferSource buffers,
            int light,
            CallbackInfo callback
    ) {
        if (!(entity instanceof AbstractClientPlayer player)
                || !PoisonStingClient.isHolding(player)
                || player.isUsingItem()) {
            return;
        }
        // renderWeapon takes a PlayerModel, so any other parent model leaves rendering to the
        // vanilla layer.
        if (!((Object) this.getParentModel() instanceof PlayerModel<?> model)) {
            return;
        }

        // getMainArm follows handedness: a left-handed player gets the weapon drawn on the LEFT
        // arm, while the off-hand arm renders normally.
        if (arm == player.getMainArm()) {
            PoisonStingPlayerRenderer.renderWeapon(
                    player,
                    model,
                    poseStack,
                    buffers,
                    light,
                    Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(true)
            );
            callback.cancel();
        }
    }
}
