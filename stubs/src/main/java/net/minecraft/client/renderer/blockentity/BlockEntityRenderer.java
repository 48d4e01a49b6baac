// Stand-in for Minecraft 1.21.1 BlockEntityRenderer, not served by a reachable registry.
package net.minecraft.client.renderer.blockentity;

public interface BlockEntityRenderer<T extends net.minecraft.world.level.block.entity.BlockEntity> {}
