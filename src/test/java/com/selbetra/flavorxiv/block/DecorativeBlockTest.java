/*
 * Places each decorative block item on a stone floor the way a player does, then checks the
 * block's state, shape, light, rendering and removal. Each item gets its own spot, two blocks
 * apart along x, while the player stays fixed facing west. Doll blocks must have no block entity.
 * Every other block must have one whose renderer is a GeckoLib block renderer that can draw it,
 * and whose model, texture and animation files exist in the client resources. The phonograph and
 * egg basket item renderers are checked after the loop.
 */
package com.selbetra.flavorxiv.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.selbetra.flavorxiv.GameTestBase;
import com.selbetra.flavorxiv.client.renderer.EggsBasketItemRenderer;
import com.selbetra.flavorxiv.client.renderer.PhonographItemRenderer;
import com.selbetra.flavorxiv.item.ModItems;

import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoBlockRenderer;

class DecorativeBlockTest extends GameTestBase {
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void decorativeBlocksPlaceFacingThePlayerRenderThroughGeckoLibAndBreak() {
        // Seven items in total; the mini aetheryte is the only one that has no facing check and
        // gives off light.
        List<BlockItem> items = List.of(ModItems.OMEGA_F_DOLL.get(), ModItems.SELBETRA_TYPE2_DOLL.get(), ModItems.HONEYB_DOLL.get(),
                ModItems.WICKED_THUNDER_DOLL.get(), ModItems.MINI_AETHERYTE.get(), ModItems.PHONOGRAPH.get(), ModItems.EGGS_BASKET.get());
        // Builds the full map of block entity renderers once from a bare provider context, so the
        // loop can look each renderer up by block entity type.
        Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context());
        // Facing west, so blocks that turn to the player face east.
        player().moveTo(9160.5, 64.0, -3.5, 90.0F, 0.0F);
        for (int i = 0; i < items.size(); i++) {
            BlockItem item = items.get(i);
            // Floors run at x 9150, 9152 and so on up to 9162 for the seventh item, so each
            // placement gets its own untouched spot.
            BlockPos floor = new BlockPos(9150 + 2 * i, 63, 0);
            // Flag 3 both updates neighbours and sends the change to clients.
            level().setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
            player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
            // The hit is on the centre of the floor's top face, so the block is placed in the
            // space above the floor.
            BlockHitResult hit = new BlockHitResult(new Vec3(floor.getX() + 0.5, 64.0, floor.getZ() + 0.5), Direction.UP, floor, false);
            // The placement must answer CONSUME; the item's name labels any failure.
            assertEquals(InteractionResult.CONSUME, item.useOn(new UseOnContext(player(), InteractionHand.MAIN_HAND, hit)), item.toString());
            BlockPos pos = floor.above();
            BlockState state = level().getBlockState(pos);
            assertSame(item.getBlock(), state.getBlock());
            // The single item in hand is used up by the placement.
            assertTrue(player().getMainHandItem().isEmpty());
            // The player looks west, so blocks that turn toward the player face east; the mini
            // aetheryte skips this check.
            if (item != ModItems.MINI_AETHERYTE.get()) assertEquals(Direction.EAST, state.getValue(HorizontalDirectionalBlock.FACING));
            // A non-empty collision shape means the placed block stops movement and is not a
            // pass-through decoration.
            assertFalse(state.getCollisionShape(level(), pos).isEmpty());
            BlockEntity blockEntity = level().getBlockEntity(pos);
            // Dolls carry no block entity, while each of the other blocks must have one for the
            // renderer lookup below.
            if (item.getBlock() instanceof DollBlock) {
                assertNull(blockEntity);
            } else {
                // Raw types let the generic renderer accept this block entity without a cast to
                // its exact type.
                GeoBlockRenderer renderer = assertInstanceOf(GeoBlockRenderer.class, renderers.get(blockEntity.getType()));
                // Renders with full-bright light and no overlay; afterwards the renderer must hold
                // this block entity as its current animatable.
                renderer.render(blockEntity, 0.0F, new PoseStack(), game.minecraft.renderBuffers().bufferSource(), LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
                assertSame(blockEntity, renderer.getAnimatable());
                GeoModel<GeoAnimatable> model = renderer.getGeoModel();
                // The model, texture and animation paths that the GeoModel reports must each
                // resolve to a loaded resource.
                for (var resource : List.of(model.getModelResource((GeoAnimatable) blockEntity), model.getTextureResource((GeoAnimatable) blockEntity),
                        model.getAnimationResource((GeoAnimatable) blockEntity))) {
                    assertTrue(game.minecraft.getResourceManager().getResource(resource).isPresent(), resource.toString());
                }
            }
            // Only the mini aetheryte gives light, at the full level of 15; every other block
            // gives none.
            assertEquals(item == ModItems.MINI_AETHERYTE.get() ? 15 : 0, state.getLightEmission());
            // removeBlock with false (not a move) must succeed and leave air with no block entity
            // behind.
            assertTrue(level().removeBlock(pos, false));
            assertTrue(level().getBlockState(pos).isAir());
            assertNull(level().getBlockEntity(pos));
        }
        // Item renderers come from each item's GeckoLib render provider, and each item has its own
        // renderer class.
        assertInstanceOf(PhonographItemRenderer.class, ModItems.PHONOGRAPH.get().geoRenderProvider.getValue().getGeoItemRenderer());
        assertInstanceOf(EggsBasketItemRenderer.class, ModItems.EGGS_BASKET.get().geoRenderProvider.getValue().getGeoItemRenderer());
    }
}
