/*
 * Checks that a Nightseeker VFX payload stops a projectile from being drawn only when it is an
 * impact for the current dimension near the camera, and that the projectile is drawn again once
 * the impact mark runs out. Payloads either go straight to the player with PacketDistributor or
 * through NightseekerVfxPayload.broadcast. Visibility is read through drawn, which counts the
 * render types the projectile's renderer asks for.
 */
package com.selbetra.flavorxiv.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.selbetra.flavorxiv.GameTestBase;
import com.selbetra.flavorxiv.entity.NightseekerSpellProjectileEntity;
import com.selbetra.flavorxiv.network.NightseekerVfxPayload;
import com.selbetra.flavorxiv.registry.ModEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class NightseekerVfxTest extends GameTestBase {
    @Test
    void onlyAnImpactInThisDimensionNearTheCameraHidesItsProjectile() {
        // The stone block sits directly under the spot the player is moved to, one block below its
        // feet.
        level().setBlock(new BlockPos(2100, 63, 0), Blocks.STONE.defaultBlockState(), 3);
        player().moveTo(2100.5, 64.0, 0.5, 0.0F, 0.0F);
        tick(2);
        NightseekerSpellProjectileEntity bolt = ModEntities.NIGHTSEEKER_SPELL_PROJECTILE.get().create(level());
        bolt.setVariant(NightseekerSpellProjectileEntity.VARIANT_FIRE);
        // A freshly created fire bolt is drawn before any payload arrives, so the later checks
        // measure only what each payload changes.
        assertTrue(drawn(bolt));

        ResourceLocation here = level().dimension().location();
        int id = bolt.getId();
        // Another dimension, an unknown element or phase, a broken direction, beyond 96 blocks of the camera, or a cast.
        for (NightseekerVfxPayload ignored : List.of(vfx(Level.NETHER.location(), 0, 1, id, 2101, 0.0F), vfx(here, 3, 1, id, 2101, 0.0F),
                vfx(here, 0, 2, id, 2101, 0.0F), vfx(here, 0, 1, id, 2101, Float.NaN), vfx(here, 0, 1, id, 2003, 0.0F),
                vfx(here, 0, 0, id, 2101, 0.0F))) {
            // Each rejected payload is sent straight to this player rather than broadcast; its
            // toString is the failure message, so a failing case names itself. The x of 2003 sits
            // 97.5 blocks from the player at 2100.5.
            PacketDistributor.sendToPlayer(player(), ignored);
            assertTrue(drawn(bolt), ignored.toString());
        }
        // A fire impact half a block from the player in this dimension, carrying the bolt's id, is
        // the one case that hides it.
        NightseekerVfxPayload.broadcast(level(), NightseekerVfxPayload.FIRE, NightseekerVfxPayload.IMPACT, id, new Vec3(2101.0, 64.0, 0.0));
        assertFalse(drawn(bolt));
        // The impact mark lasts 28 ticks, while its burst plays.
        tick(29);
        // Twenty-nine ticks is one past the 28-tick mark, so the bolt must be drawn again.
        assertTrue(drawn(bolt));
    }

    /**
     * Only the dimension, element, phase, entity id, x and direction vary between cases; y is
     * fixed at 64, z at 0 and the remaining fields are held constant, so each case differs from a
     * valid impact in one field.
     */
    private static NightseekerVfxPayload vfx(ResourceLocation dimension, int element, int phase, int id, double x, float direction) {
        return new NightseekerVfxPayload(dimension, element, phase, id, x, 64.0, 0.0, 7L, 0.0F, direction, 0.0F, false);
    }

    /**
     * Renders the bolt at partial tick 0 with a fresh PoseStack. Every render type the renderer
     * requests is recorded and served from a new BufferSource, and any request at all counts as
     * drawn.
     */
    private static boolean drawn(NightseekerSpellProjectileEntity bolt) {
        List<RenderType> used = new ArrayList<>();
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        NightseekerEffects.renderProjectile(bolt, 0.0F, new PoseStack(), type -> {
            used.add(type);
            return buffers.getBuffer(type);
        });
        return !used.isEmpty();
    }
}
