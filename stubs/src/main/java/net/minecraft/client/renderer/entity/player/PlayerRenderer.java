// Stand-in for Minecraft 1.21.1 PlayerRenderer, not served by a reachable registry.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zigythebird.playeranim.api.PlayerAnimationFactory;
import com.zigythebird.playeranimcore.animation.layered.IAnimation;
import com.zigythebird.playeranimcore.bones.PlayerAnimBone;
import java.util.*;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;

public class PlayerRenderer extends net.minecraft.client.renderer.entity.LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final String[] BONES = {"torso", "head", "right_arm", "left_arm", "right_leg", "left_leg"};
    private final Map<AbstractClientPlayer, List<IAnimation>> animations = new WeakHashMap<>();
    private final ModelPart[] parts;
    private final float[][] rest = new float[6][];

    public PlayerRenderer(net.minecraft.client.renderer.entity.EntityRendererProvider.Context context, boolean slim) {
        // The parts are built empty, so the model has no cubes, whereas the game bakes the full
        // player model layer.
        super(context, new PlayerModel<>(createRoot(slim), slim), 0.5F);
        // Only the held-item layer is added, whereas the game also adds armor, arrow, cape, elytra
        // and other layers.
        addLayer(new net.minecraft.client.renderer.entity.layers.ItemInHandLayer<>(this, context.getItemInHandRenderer()));
        parts = new ModelPart[] {model.body, model.head, model.rightArm, model.leftArm, model.rightLeg, model.leftLeg};
        for (int i = 0; i < parts.length; i++) rest[i] = new float[] {parts[i].x, parts[i].y, parts[i].z};
    }

    // PlayerAnimationLib: active layers, lowest priority first, move the bones from the rest pose
    // (bone y is opposite to model y); "body" moves the whole model.
    @Override
    public void render(AbstractClientPlayer player, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        PlayerAnimBone root = new PlayerAnimBone("body");
        PlayerAnimBone[] bones = new PlayerAnimBone[parts.length];
        for (int i = 0; i < parts.length; i++) bones[i] = new PlayerAnimBone(BONES[i]);
        for (IAnimation layer : animations.computeIfAbsent(player, PlayerAnimationFactory.ANIMATION_DATA_FACTORY::createAnimations)) {
            if (!layer.isActive()) continue;
            layer.setupAnim(new com.zigythebird.playeranimcore.animation.AnimationData(partialTick));
            layer.get3DTransform(root);
            for (PlayerAnimBone bone : bones) layer.get3DTransform(bone);
        }
        for (int i = 0; i < parts.length; i++) {
            parts[i].setPos(rest[i][0] + bones[i].positionX, rest[i][1] - bones[i].positionY, rest[i][2] + bones[i].positionZ);
            parts[i].xRot = bones[i].rotX;
            parts[i].yRot = bones[i].rotY;
            parts[i].zRot = bones[i].rotZ;
        }
        poseStack.pushPose();
        poseStack.translate(root.positionX / 16.0F, -root.positionY / 16.0F, root.positionZ / 16.0F);
        poseStack.mulPose(new org.joml.Quaternionf().rotationZYX(root.rotZ, root.rotY, root.rotX));
        // The game's render first sets part visibility and arm poses from the player's state, and
        // this stub skips that step.
        super.render(player, entityYaw, partialTick, poseStack, buffer, packedLight);
        poseStack.popPose();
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
    public net.minecraft.resources.ResourceLocation getTextureLocation(AbstractClientPlayer player) { return player.getSkin().texture(); }
}
