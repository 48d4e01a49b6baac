// Stand-in for Minecraft 1.21.1 PlayerModel, not served by a reachable registry.
package net.minecraft.client.model;

public class PlayerModel<T extends net.minecraft.world.entity.LivingEntity> extends HumanoidModel<T> {
    public PlayerModel(net.minecraft.client.model.geom.ModelPart root, boolean slim) { super(root); }
}
