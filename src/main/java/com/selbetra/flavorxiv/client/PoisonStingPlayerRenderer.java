/*
 * Renders the player's main-hand item at the main arm's grip point, posed by the weapon rotation
 * from PoisonStingMotion. The weapon rotation is re-expressed relative to the arm the motion
 * displays and then applied on top of the model arm's actual rotation. As a result, the item keeps
 * its offset from the arm as it is currently drawn.
 */
package com.selbetra.flavorxiv.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class PoisonStingPlayerRenderer {
    private PoisonStingPlayerRenderer() {}

    public static void renderWeapon(
            final AbstractClientPlayer player,
            final PlayerModel<?> model,
            final PoseStack poseStack,
            final MultiBufferSource buffer,
            final int packedLight,
            final float partialTicks
    ) {
        final PoisonStingMotion.Pose motion = PoisonStingMotion.sample(player, partialTicks);
        final boolean rightHand = player.getMainArm() == HumanoidArm.RIGHT;
        final ModelPart arm = rightHand ? model.rightArm : model.leftArm;
        // The model part's Euler angles are combined in Z-Y-X order, matching the quaternion form
        // used for the motion's arm rotations.
        final Quaternionf armRotation = new Quaternionf()
                .rotationZYX(arm.zRot, arm.yRot, arm.xRot);
        // The grip is the point (±1, 10, 0) in the arm's local space, with the sign mirrored for
        // the left arm. It is rotated with the arm and added to the arm pivot, and dividing by 16
        // converts model pixels to blocks.
        final Vector3f gripModelSpace = armRotation.transform(new Vector3f(
                rightHand ? -1.0F : 1.0F,
                10.0F,
                0.0F
        )).add(arm.x, arm.y, arm.z).div(16.0F);
        final Quaternionf displayedArm = rightHand ? motion.rightArm() : motion.leftArm();
        // inverse(displayedArm) × weapon is the weapon's rotation relative to the displayed arm.
        final Quaternionf afterPlayerAnimation = new Quaternionf(displayedArm)
                .invert()
                .mul(motion.weapon());
        poseStack.pushPose();
        poseStack.translate(gripModelSpace.x, gripModelSpace.y, gripModelSpace.z);
        // mul overwrites armRotation, which is not read again afterwards. The push/pop pair keeps
        // these transforms from leaking into later rendering.
        poseStack.mulPose(armRotation.mul(afterPlayerAnimation));
        // Shift the item along the arm's local axis away from the grip point.
        poseStack.translate(0.0D, -0.86D, 0.0D);
        // The NONE display context renders the item without the held-in-hand display transforms,
        // so only the pose set here applies.
        Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer()
                .renderItem(player, player.getMainHandItem(), ItemDisplayContext.NONE, false, poseStack,
                        buffer, packedLight);
        poseStack.popPose();
    }
}
