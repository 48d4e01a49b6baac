/*
 * Draws the held staff from the sampled Nightseeker pose at the grip point of whichever arm holds
 * it. The rotation is the model arm's current angles times the staff's rotation relative to the
 * animated arm. In first person the staff is scaled by the cast weight. All changes sit inside one
 * push/pop, so the caller's pose stack is left as it was.
 */
package com.selbetra.flavorxiv.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemDisplayContext;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class NightseekerPlayerRenderer {
    private NightseekerPlayerRenderer() {}

    public static void render(
        AbstractClientPlayer player, PlayerModel<?> model, PoseStack stack,
        MultiBufferSource buffers, int light, float partial) {
        boolean first = NightseekerMotion.firstPersonView(player);
        NightseekerMotion.Pose motion = NightseekerMotion.sample(player, partial, first);
        InteractionHand hand = NightseekerCastingClient.hand(player);
        boolean right = NightseekerCastingClient.right(player, hand);
        ModelPart arm = right ? model.rightArm : model.leftArm;
        Quaternionf armRotation = new Quaternionf().rotationZYX(arm.zRot, arm.yRot, arm.xRot);
        // Grip starts in model pixels and is rotated by the arm, moved to the arm pivot, then
        // divided by 16 for block units; right arm with a normal skin starts at (-1, 8.5, 0).
        Vector3f grip = armRotation.transform(NightseekerMotion.grip(
                right, player.getSkin().model() == PlayerSkin.Model.SLIM))
            .add(arm.x, arm.y, arm.z)
            .div(16);
        // inverse(arm) * weapon is the staff rotation in the animated arm's frame, so the staff
        // follows the model arm's actual angles.
        Quaternionf relative = new Quaternionf(motion.arm()).invert().mul(motion.weapon());
        stack.pushPose();
        stack.translate(grip.x, grip.y, grip.z);
        stack.mulPose(armRotation.mul(relative));
        if (first) {
            float scale = NightseekerMotion.firstPersonScale(motion.weight());
            stack.scale(scale, scale, scale);
        }
        stack.translate(0, -.95, 0);
        Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(
            player, player.getItemInHand(hand), ItemDisplayContext.NONE, false, stack, buffers, light);
        stack.popPose();
    }
}
