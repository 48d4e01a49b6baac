/*
 * Player animation layer that poses the player while the Nightseeker staff is in use, registered
 * with the animation library under a fixed id. setupAnim samples a motion pose from
 * NightseekerMotion, and get3DTransform then rewrites each bone from it. The torso takes the
 * sampled rotation, the head and arms are turned and carried along with the torso, and in first
 * person the body is shifted and realigned to the camera. The sampled pose, its view mode and the
 * cached waist pivot are shared across the bone calls and reset by each new sample.
 */
package com.selbetra.flavorxiv.client;

import com.zigythebird.playeranim.api.PlayerAnimationFactory;
import com.zigythebird.playeranimcore.animation.AnimationData;
import com.zigythebird.playeranimcore.animation.layered.IAnimation;
import com.zigythebird.playeranimcore.api.firstPerson.FirstPersonConfiguration;
import com.zigythebird.playeranimcore.api.firstPerson.FirstPersonMode;
import com.zigythebird.playeranimcore.bones.PlayerAnimBone;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;

import org.jetbrains.annotations.NotNull;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class NightseekerAnimationLayer implements IAnimation {
    private final AbstractClientPlayer player;
    /**
     * One configuration object is reused; getFirstPersonConfiguration sets its flags on every
     * call.
     */
    private final FirstPersonConfiguration firstPerson = new FirstPersonConfiguration();
    private NightseekerMotion.Pose motion;
    private boolean motionFirstPerson;
    /**
     * Waist pivot in model pixels. It is cleared on each new sample and rebuilt lazily by attach.
     */
    private Vector3f waistPivot;
    private float partial;

    private NightseekerAnimationLayer(AbstractClientPlayer player) { this.player = player; }

    public static void register() {
        PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(
                ResourceLocation.fromNamespaceAndPath("xiv_flavor", "nightseeker_staff"),
                1850, NightseekerAnimationLayer::new);
    }

    @Override
    public boolean isActive() { return NightseekerCastingClient.enabled(player); }

    @Override
    public void setupAnim(AnimationData state) {
        partial = state.getPartialTick();
        sampleMotion();
    }

    private void sampleMotion() {
        motionFirstPerson = firstPersonView();
        motion = NightseekerMotion.sample(player, partial, motionFirstPerson);
        waistPivot = null;
    }

    @Override
    public PlayerAnimBone get3DTransform(@NotNull PlayerAnimBone bone) {
        // Resamples if a bone is requested before any setupAnim, or if the camera switched between
        // first and third person since the last sample, so the pose always matches the current
        // view.
        if (motion == null || motionFirstPerson != firstPersonView()) {
            sampleMotion();
        }

        // hand is the animated hand while an animation runs, otherwise the main hand if it holds
        // the staff, else the off hand. staffArm is true when that hand is on the right side.
        var hand = NightseekerCastingClient.hand(player);
        boolean staffArm = NightseekerCastingClient.right(player, hand);
        Quaternionf torso = motion.torso();

        switch (bone.getName()) {
            case "body" -> {
                if (firstPersonView()) {
                    // The offset is in blocks, and multiplying by 16 converts it to model pixels.
                    // X is subtracted, and Y gets a fixed 3 pixel lift before the camera
                    // alignment.
                    Vector3f offset = NightseekerMotion.firstPersonOffset(motion.weight(), staffArm);
                    bone.positionX -= offset.x * 16.0f;
                    bone.positionY += 3.0f + offset.y * 16.0f;
                    bone.positionZ += offset.z * 16.0f;
                    alignFirstPerson(bone);
                }
            }
            case "torso" -> {
                // Composes the sampled torso rotation with the bone's existing rotation, with the
                // torso applied outermost.
                setRotation(bone, new Quaternionf(torso).mul(rotation(bone)));
                attach(bone, torso, 0.0f, 0.0f);
            }
            case "head" -> {
                setRotation(bone, PoisonStingMotionMath.headRotation(rotation(bone), torso, 0.0f, motion.weight(), firstPersonView()));
                attach(bone, torso, 0.0f, 0.0f);
            }
            case "right_arm", "left_arm" -> {
                boolean right = bone.getName().equals("right_arm");
                // The staff arm takes the sampled arm pose outright. The other arm is blended
                // toward the free-arm pose only when its hand is empty, at 60% of the motion
                // weight, so a weight of 0.5 gives a blend of 0.3. An arm holding an item keeps
                // its own pose.
                if (right == staffArm) {
                    setRotation(bone, motion.arm());
                } else if (player.getItemInHand(hand == InteractionHand.MAIN_HAND
                        ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND).isEmpty()) {
                    setRotation(bone, PoisonStingMotionMath.blendRotation(rotation(bone), motion.freeArm(), motion.weight() * 0.6f));
                }
                // Shoulder height offset is 2.5 pixels for slim skins and 2.0 otherwise. The right
                // arm sits at x -5 and the left at x 5 from the torso centre.
                float shoulder = player.getSkin().model() == PlayerSkin.Model.SLIM ? 2.5f : 2.0f;
                attach(bone, torso, right ? -5.0f : 5.0f, shoulder);
            }
            default -> {}
        }

        return bone;
    }

    private boolean firstPersonView() { return NightseekerMotion.firstPersonView(player); }

    private void alignFirstPerson(PlayerAnimBone bone) {
        // Body yaw is interpolated with the partial tick so the alignment does not step between
        // ticks.
        float bodyYaw = Mth.rotLerp(partial, player.yBodyRotO, player.yBodyRot);
        // wrapDegrees keeps the difference in -180..180, so a body yaw of 350 and a view yaw of 10
        // give -20 rather than 340.
        float relativeYaw = (float) Math.toRadians(Mth.wrapDegrees(bodyYaw - player.getViewYRot(partial)));
        float viewPitch = (float) Math.toRadians(player.getViewXRot(partial));
        // The bone pose is converted from pixels to blocks, with X flipped and Y raised by 0.75,
        // and with the Y and X angles negated. PoisonStingMotionMath aligns it to the view, and
        // the result goes back through the same mapping in reverse.
        PoisonStingMotionMath.FirstPersonTransform aligned = PoisonStingMotionMath.firstPersonTransform(
                new Quaternionf().rotationZYX(bone.rotZ, -bone.rotY, -bone.rotX),
                new Vector3f(-bone.positionX / 16.0f, bone.positionY / 16.0f + 0.75f, bone.positionZ / 16.0f),
                viewPitch, relativeYaw, player.getEyeHeight());
        Vector3f angles = PoisonStingMotionMath.modelAngles(aligned.rotation());
        bone.updateRotation(-angles.x, -angles.y, angles.z);

        Vector3f offset = aligned.translation();
        bone.updatePosition(-offset.x * 16.0f, (offset.y - 0.75f) * 16.0f, offset.z * 16.0f);
    }

    private static Quaternionf rotation(PlayerAnimBone bone) {
        // Builds a rotation from the bone's Euler angles in Z, Y, X order; setRotation converts
        // back the other way.
        return new Quaternionf().rotationZYX(bone.rotZ, bone.rotY, bone.rotX);
    }

    private static void setRotation(PlayerAnimBone bone, Quaternionf value) {
        Vector3f angles = PoisonStingMotionMath.modelAngles(value);
        bone.updateRotation(angles.x, angles.y, angles.z);
    }

    private void attach(PlayerAnimBone bone, Quaternionf chest, float x, float y) {
        // The pivot is computed once per sample. It defaults to 12 pixels down the body; with a
        // PlayerRenderer it uses the body part's rotation, Y scale and position instead.
        if (waistPivot == null) {
            waistPivot = new Vector3f(0.0f, 12.0f, 0.0f);
            if (Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(player)
                    instanceof PlayerRenderer renderer) {
                ModelPart body = renderer.getModel().body;
                waistPivot = new Quaternionf().rotationZYX(body.zRot, body.yRot, body.xRot)
                        .transform(new Vector3f(0.0f, 12.0f * body.yScale, 0.0f))
                        .add(body.x, body.y, body.z);
            }
        }
        // The bone position is shifted by the shoulder offset and its Y is flipped into
        // torso-local space. It then goes with the chest rotation and the waist pivot to
        // NightseekerMotion.attachedPosition, and the result is mapped back with the same shift
        // and flip.
        Vector3f local = new Vector3f(x + bone.positionX, y - bone.positionY, bone.positionZ);
        Vector3f world = NightseekerMotion.attachedPosition(chest, local, waistPivot);
        bone.updatePosition(world.x - x, y - world.y, world.z);
    }

    @Override
    public @NotNull FirstPersonMode getFirstPersonMode() { return FirstPersonMode.THIRD_PERSON_MODEL; }

    @Override
    public @NotNull FirstPersonConfiguration getFirstPersonConfiguration() {
        // Vanilla first-person arms and armor are hidden while held items stay visible, since the
        // third-person model is drawn in first person.
        return firstPerson.setShowRightArm(false).setShowLeftArm(false)
                .setShowRightItem(true).setShowLeftItem(true).setShowArmor(false);
    }

    @Override
    public boolean isFirstPersonFollowsCamera() { return true; }
}
