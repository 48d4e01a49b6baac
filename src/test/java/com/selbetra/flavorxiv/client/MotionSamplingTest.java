/*
 * Sends weapon animation payloads from the server to the test player and reads the resulting
 * client poses back. For the Poison Sting, stage and weight follow the latest accepted payload
 * until its clip runs out. For the Nightseeker, payloads from another dimension, with an unknown
 * stage, or starting too far from the current tick leave no animation. The motion file reader is
 * fed in-memory JSON built by motion(), which varies clip count, frame count and rotation.
 */
package com.selbetra.flavorxiv.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbetra.flavorxiv.GameTestBase;
import com.selbetra.flavorxiv.item.ModItems;
import com.selbetra.flavorxiv.network.NightseekerAnimationPayload;
import com.selbetra.flavorxiv.network.PoisonStingAnimationPayload;
import com.zigythebird.playeranim.api.PlayerAnimationFactory;
import com.zigythebird.playeranimcore.animation.AnimationData;
import com.zigythebird.playeranimcore.animation.layered.IAnimation;
import com.zigythebird.playeranimcore.bones.PlayerAnimBone;

import java.io.StringReader;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Quaternionf;
import org.junit.jupiter.api.Test;

class MotionSamplingTest extends GameTestBase {
    @Test
    void poisonStingPoseFollowsTheSyncedStageUntilItEnds() {
        LocalPlayer local = game.minecraft.player;
        player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.POISON_STING.get()));
        long now = level().getGameTime();
        // Stage 1 started one tick ago with a yaw 90 degrees off the body's previous yaw.
        send(new PoisonStingAnimationPayload(local.getId(), 1, now - 1, local.yBodyRotO + 90.0F));
        assertPose(1, 0.5F, PoisonStingMotion.sample(local, 0.0F));
        // The combo layer turns the body toward the attack's yaw as far as the weight allows.
        IAnimation combo = PlayerAnimationFactory.ANIMATION_DATA_FACTORY.createAnimations(local).get(1);
        combo.setupAnim(new AnimationData(0.0F));
        // At weight 0.5, the 90-degree turn becomes 45 degrees, which is π/4 radians.
        assertEquals(Math.PI / 4, combo.get3DTransform(new PlayerAnimBone("body")).rotY, 1.0E-5);

        // Stages above 2 and a non-finite yaw are ignored; a negative stage ends the animation.
        send(new PoisonStingAnimationPayload(local.getId(), 3, now, 0.0F));
        send(new PoisonStingAnimationPayload(local.getId(), 0, now, Float.NaN));
        // No tick has passed and both payloads were dropped, so the pose is unchanged.
        assertPose(1, 0.5F, PoisonStingMotion.sample(local, 0.0F));
        send(new PoisonStingAnimationPayload(local.getId(), -1, now, 0.0F));
        assertPose(-1, 0.0F, PoisonStingMotion.sample(local, 0.0F));

        // The full sweep samples its spin clip and lasts 24 ticks.
        send(new PoisonStingAnimationPayload(local.getId(), 2, now - 2, 0.0F));
        // The sweep started two ticks ago, and its weight reads 0.5 at that point.
        assertPose(2, 0.5F, PoisonStingMotion.sample(local, 0.0F));
        tick(22);
        // After 22 more ticks, 24 ticks have passed since the start, the full sweep length, so the
        // stage is back to -1.
        assertPose(-1, 0.0F, PoisonStingMotion.sample(local, 0.0F));
    }

    @Test
    void nightseekerCastPoseTakesOnlyCurrentStagesOfThisDimension() {
        LocalPlayer local = game.minecraft.player;
        player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.NIGHTSEEKER.get()));
        long now = level().getGameTime();
        ResourceLocation here = level().dimension().location();
        // The -1 stage clears any cast, so each dropped payload below starts from no animation.
        send(new NightseekerAnimationPayload(here, local.getId(), -1, now, false));
        // The four dropped cases are: the Nether instead of this dimension, stage 3, a start 20
        // ticks in the past, and a start 21 ticks ahead.
        for (NightseekerAnimationPayload dropped : List.of(new NightseekerAnimationPayload(Level.NETHER.location(), local.getId(), 0, now, false),
                new NightseekerAnimationPayload(here, local.getId(), 3, now, false),
                new NightseekerAnimationPayload(here, local.getId(), 0, now - 20, false),
                new NightseekerAnimationPayload(here, local.getId(), 0, now + 21, false))) {
            send(dropped);
            assertNull(NightseekerCastingClient.animation(local), dropped.toString());
        }
        send(new NightseekerAnimationPayload(here, local.getId(), 1, now - 2, false));
        assertEquals(0.5F, NightseekerMotion.sample(local, 0.0F, false).weight(), 1.0E-5F);
        send(new NightseekerAnimationPayload(here, local.getId(), -1, now, false));
        assertEquals(0.0F, NightseekerMotion.sample(local, 0.0F, false).weight());
        // The start is one tick ahead, so after 21 ticks it is 20 ticks old and the animation is
        // gone.
        send(new NightseekerAnimationPayload(here, local.getId(), 2, now + 1, false));
        tick(21);
        assertNull(NightseekerCastingClient.animation(local));
    }

    @Test
    void nightseekerMotionFileIsCheckedAndPlaysOnlyInsideTheCastWindow() {
        Quaternionf lean = new Quaternionf().rotationXYZ(0.6F, 0.4F, 0.2F);
        // The reader rejects two clips instead of three, 96 frames instead of 97, and a quaternion
        // of length 0.1 instead of a unit one. The 97 frames match a 24-tick clip at 0.25-tick
        // steps: 96 steps plus the first frame.
        assertThrows(IllegalArgumentException.class, () -> NightseekerMotion.read(motion(2, 97, lean)));
        assertThrows(IllegalArgumentException.class, () -> NightseekerMotion.read(motion(3, 96, lean)));
        assertThrows(IllegalArgumentException.class, () -> NightseekerMotion.read(motion(3, 97, new Quaternionf(0.0F, 0.0F, 0.0F, 0.1F))));

        NightseekerMotion.MotionData data = NightseekerMotion.read(motion(3, 97, lean));
        // Tick 10 of clip 0 gives back the file's rotation as the torso.
        assertTrue(lean.equals(data.sample(0, 10.0F, false, false).torso(), 1.0E-4F));
        // A staff in the left arm mirrors the pose across the body's middle.
        assertTrue(new Quaternionf(lean.x, -lean.y, -lean.z, lean.w).equals(data.sample(0, 10.0F, true, false).torso(), 1.0E-4F));
        // Three samples must come back idle: tick 20, clip index 3 when only 0 to 2 exist, and a
        // NaN tick. Each idle pose has weight 0 and an identity torso.
        for (NightseekerMotion.Pose idle : List.of(data.sample(0, 20.0F, false, false), data.sample(3, 10.0F, false, false),
                data.sample(0, Float.NaN, false, false))) {
            assertEquals(0.0F, idle.weight());
            assertTrue(new Quaternionf().equals(idle.torso(), 1.0E-6F));
        }
    }

    /**
     * The payload goes to the server player, and the in-process client handles it.
     */
    private static void send(CustomPacketPayload payload) {
        PacketDistributor.sendToPlayer(player(), payload);
    }

    private static void assertPose(int stage, float weight, PoisonStingMotion.Pose pose) {
        assertEquals(stage, pose.stage());
        assertEquals(weight, pose.weight(), 1.0E-5F);
    }

    // A staff file at rest in its carry pose whose clips hold every bone at one rotation.
    private static StringReader motion(int clips, int frames, Quaternionf rotation) {
        // The carry pose is four identity quaternions, one per bone.
        String carry = String.join(",", Collections.nCopies(4, "0,0,0,1"));
        // Each frame repeats the same rotation for all four bones as x, y, z, w.
        String frame = "[" + String.join(",", Collections.nCopies(4, rotation.x + "," + rotation.y + "," + rotation.z + "," + rotation.w)) + "]";
        // Every clip lasts 24 ticks, releases at tick 8 and steps 0.25 ticks, with the given
        // number of identical frames.
        String clip = "{\"duration_ticks\":24,\"release_tick\":8,\"sample_step_ticks\":0.25,\"frames\":["
                + String.join(",", Collections.nCopies(frames, frame)) + "]}";
        return new StringReader("{\"carry\":[" + carry + "],\"clips\":[" + String.join(",", Collections.nCopies(clips, clip)) + "]}");
    }
}
