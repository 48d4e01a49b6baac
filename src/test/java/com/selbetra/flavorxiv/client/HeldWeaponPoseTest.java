/*
 * Renders the local player holding each weapon and checks that the main arm takes the rest pose
 * from the weapon's motion file and that the weapon is drawn at that arm's hand. pose() places the
 * player, holds the item, ticks once, renders through the game's PlayerRenderer and returns the
 * posed model. The weapon renderers are then called directly with a buffer source that copies the
 * pose matrix whenever a buffer is requested. The second test checks that a main-hand sting leaves
 * an off-hand Nightseeker's arm unposed.
 */
package com.selbetra.flavorxiv.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.selbetra.flavorxiv.GameTestBase;
import com.selbetra.flavorxiv.item.ModItems;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class HeldWeaponPoseTest extends GameTestBase {
    // The placeholder motion files hold the weapon arm raised straight ahead at rest.
    private static final float RAISED = (float) -Math.PI / 2;

    @Test
    void eachHeldWeaponPosesItsArmFromItsMotionFileAndIsDrawnAtThatHand() {
        // This is the baseline: a plain item leaves the right arm unrotated.
        assertEquals(0.0F, pose(Items.EMERALD).rightArm.xRot);

        PlayerModel<?> model = pose(ModItems.POISON_STING.get());
        ModelPart arm = mainArm(model);
        assertEquals(RAISED, arm.xRot, 1.0E-4F);
        // A one-element array lets the lambda store the matrix; it is copied because the stack
        // keeps changing after the buffer is requested.
        Matrix4f[] drawn = new Matrix4f[1];
        PoseStack stack = new PoseStack();
        // Each buffer request overwrites the record, so the last request before the assertion
        // wins.
        MultiBufferSource buffers = type -> {
            drawn[0] = new Matrix4f(stack.last().pose());
            return new MultiBufferSource.Discarding();
        };
        PoisonStingPlayerRenderer.renderWeapon(local(), model, stack, buffers, LightTexture.FULL_BRIGHT, 0.0F);
        // The point is taken in the weapon's drawn space in blocks; assertAtHand scales it to
        // model pixels.
        assertAtHand(arm, drawn[0].transformPosition(new Vector3f(0.0F, 0.86F, 0.0F)));

        model = pose(ModItems.NIGHTSEEKER.get());
        arm = mainArm(model);
        assertEquals(RAISED, arm.xRot, 1.0E-4F);
        // Clearing it means assertNotNull proves the Nightseeker renderer requested a buffer
        // itself rather than leaving the sting's matrix.
        drawn[0] = null;
        NightseekerPlayerRenderer.render(local(), model, stack, buffers, LightTexture.FULL_BRIGHT, 0.0F);
        assertNotNull(drawn[0]);
        assertAtHand(arm, drawn[0].transformPosition(new Vector3f(0.0F, 0.95F, 0.0F)));
    }

    @Test
    void aMainHandPoisonStingKeepsAnOffhandNightseekerFromPosingItsArm() {
        player().setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.NIGHTSEEKER.get()));
        PlayerModel<?> model = pose(ModItems.POISON_STING.get());
        assertEquals(RAISED, mainArm(model).xRot, 1.0E-4F);
        // This picks whichever arm is not the main arm; it must stay at zero rotation.
        assertEquals(0.0F, (mainArm(model) == model.rightArm ? model.leftArm : model.rightArm).xRot);
    }

    private static LocalPlayer local() {
        return game.minecraft.player;
    }

    /** Holds the item in the main hand and renders the player as the game does, returning the posed model. */
    private static PlayerModel<?> pose(Item item) {
        // A fixed position with zero yaw and pitch gives every render the same placement.
        player().moveTo(8190.5, 64.0, 0.5, 0.0F, 0.0F);
        player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        tick(1);
        PlayerRenderer renderer = (PlayerRenderer) game.minecraft.getEntityRenderDispatcher().getRenderer(local());
        // Buffers are discarded; only the model pose the render leaves behind is used.
        renderer.render(local(), 0.0F, 0.0F, new PoseStack(), type -> new MultiBufferSource.Discarding(), LightTexture.FULL_BRIGHT);
        return renderer.getModel();
    }

    private static ModelPart mainArm(PlayerModel<?> model) {
        // Choosing by the main arm keeps the test valid for a left-handed player.
        return local().getMainArm() == HumanoidArm.RIGHT ? model.rightArm : model.leftArm;
    }

    /** The weapon's grip lies within two pixels of the posed arm's hand, 9.5 pixels down the arm from its pivot. */
    private static void assertAtHand(ModelPart arm, Vector3f grip) {
        // Model Y points down the arm, so the hand is (0, 9.5, 0) rotated by the arm and moved to
        // its pivot. With xRot -π/2 and other rotations 0, y becomes 0 and z becomes -9.5, putting
        // the hand 9.5 pixels in front of the pivot.
        Vector3f hand = new Quaternionf().rotationZYX(arm.zRot, arm.yRot, arm.xRot).transform(new Vector3f(0.0F, 9.5F, 0.0F)).add(arm.x, arm.y, arm.z);
        // mul changes grip in place, and the message is built after the condition, so a failure
        // prints the grip already in pixels.
        assertTrue(grip.mul(16.0F).distance(hand) < 2.0F, grip + " is not at " + hand);
    }
}
