// Stand-in for Minecraft 1.21.1 ArmedModel, not served by a reachable registry.
package net.minecraft.client.model;

public interface ArmedModel {
    void translateToHand(net.minecraft.world.entity.HumanoidArm side, com.mojang.blaze3d.vertex.PoseStack poseStack);
}
