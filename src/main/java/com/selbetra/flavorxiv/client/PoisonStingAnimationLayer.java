/*
 * A procedural player-animation layer for the poison sting item, registered twice: a carry layer
 * and a combo layer, of which at most one is active at a time. setupAnim samples a motion pose
 * each frame, and get3DTransform then rewrites bones by name. Torso, head, arms and legs are
 * rotated and re-anchored around the blended torso rotation so limbs stay attached, the body bone
 * gets a yaw turn, and in first person the root is realigned to the camera. bodyTurn watches the
 * current animation object and resets its yaw trackers whenever that object changes.
 */
package com.selbetra.flavorxiv.client;

import com.zigythebird.playeranim.api.PlayerAnimationFactory;
import com.zigythebird.playeranimcore.animation.AnimationData;
import com.zigythebird.playeranimcore.animation.layered.IAnimation;
import com.zigythebird.playeranimcore.api.firstPerson.FirstPersonConfiguration;
import com.zigythebird.playeranimcore.api.firstPerson.FirstPersonMode;
import com.zigythebird.playeranimcore.bones.PlayerAnimBone;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

import org.jetbrains.annotations.NotNull;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class PoisonStingAnimationLayer implements IAnimation {
    private final AbstractClientPlayer player;
    /**
     * True for the combo layer. isActive compares it with whether an attack animation exists, so
     * while the item is held exactly one of the two layers runs.
     */
    private final boolean attackLayer;
    private final FirstPersonConfiguration firstPerson = new FirstPersonConfiguration();
    /**
     * Two trackers are kept because the two views measure the turn against different references:
     * first person uses the view yaw, third person the interpolated body yaw.
     */
    private final PoisonStingMotionMath.AngleTracker firstPersonYaw = new PoisonStingMotionMath.AngleTracker();
    private final PoisonStingMotionMath.AngleTracker thirdPersonYaw = new PoisonStingMotionMath.AngleTracker();
    /**
     * The animation last seen by bodyTurn, compared by identity to detect that a new one has
     * started.
     */
    private PoisonStingClient.Animation trackedAnimation;
    /**
     * Filled by setupAnim, and sampled on demand in get3DTransform if it is still null.
     */
    private PoisonStingMotion.Pose motion;
    private float partialTick;

    private PoisonStingAnimationLayer(AbstractClientPlayer player, boolean attackLayer) {
        this.player = player;
        this.attackLayer = attackLayer;
    }

    public static void register() {
        PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(
                ResourceLocation.fromNamespaceAndPath("xiv_flavor", "poison_sting_carry"),
                5,
                player -> new PoisonStingAnimationLayer(player, false)
        );
        PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(
                ResourceLocation.fromNamespaceAndPath("xiv_flavor", "poison_sting_combo"),
                1800,
                player -> new PoisonStingAnimationLayer(player, true)
        );
    }

    @Override
    public boolean isActive() {
        // Using an item or sleeping turns both layers off. The final equality picks the combo
        // layer only while an animation exists and the carry layer only while none does.
        return PoisonStingClient.isHolding(player)
                && !player.isUsingItem()
                && !player.isSleeping()
                && (PoisonStingClient.animation(player) != null) == attackLayer;
    }

    @Override
    public void setupAnim(AnimationData state) {
        // Saved for bodyTurn and alignFirstPerson, which interpolate the player's rotations with
        // it.
        partialTick = state.getPartialTick();
        motion = PoisonStingMotion.sample(player, partialTick);
    }

    @Override
    public @NotNull PlayerAnimBone get3DTransform(@NotNull PlayerAnimBone bone) {
        if (motion == null) {
            motion = PoisonStingMotion.sample(player, partialTick);
        }
        boolean mainRight = player.getMainArm() == HumanoidArm.RIGHT;
        // A negative stage means no attack motion. Stage 2 is handled specially below, in the
        // first-person lift and in sampledRotation.
        boolean active = motion.stage() >= 0;
        Quaternionf body = sampledRotation(motion.body());
        // The sampled body rotation is blended from identity by weight, so weight 0 leaves the
        // other bones unrotated.
        Quaternionf torsoRotation = PoisonStingMotionMath.blendRotation(new Quaternionf(), body, motion.weight());

        switch (bone.getName()) {
            case "body" -> {
                if (isFirstPersonView()) {
                    // In first person the body is raised 3 units. During stage 2 the lift shrinks
                    // with weight; for example, weight 0.5 leaves 1.5.
                    float detach = motion.stage() == 2 ? motion.weight() : 0.0F;
                    bone.positionY += 3.0F - 3.0F * detach;
                }
                // The yaw must be added before alignFirstPerson, which reads root.rotY.
                bone.rotY += bodyTurn();
                if (isFirstPersonView()) {
                    alignFirstPerson(bone);
                }
            }
            case "torso" -> {
                if (active) {
                    setRotation(bone, new Quaternionf(torsoRotation).mul(rotation(bone)));
                    attachPosition(bone, torsoRotation, 0.0F, 0.0F);
                }
            }
            case "right_arm", "left_arm" -> {
                boolean rightBone = bone.getName().equals("right_arm");
                // The arm on the main-arm side always takes the full sampled rotation. The other
                // arm follows only during an active motion with an empty offhand, and then blended
                // by weight.
                boolean ownedByAttack = rightBone == mainRight;
                if (ownedByAttack) {
                    setRotation(bone, sampledRotation(rightBone ? motion.rightArm() : motion.leftArm()));
                } else if (active && player.getOffhandItem().isEmpty()) {
                    blendRotation(bone, sampledRotation(rightBone ? motion.rightArm() : motion.leftArm()), motion.weight());
                }
                if (active) {
                    // The shoulder pivot sits 5 units to each side, 2.5 down for slim skins and
                    // 2.0 otherwise.
                    float shoulder = player.getSkin().model() == PlayerSkin.Model.SLIM ? 2.5F : 2.0F;
                    attachPosition(bone, torsoRotation, rightBone ? -5.0F : 5.0F, shoulder);
                }
            }
            case "right_leg", "left_leg" -> {
                // Legs keep their normal pose while riding, gliding or swimming. Otherwise they
                // pivot at the hips (±1.9, 12).
                if (active
                        && !player.isPassenger()
                        && !player.isFallFlying()
                        && !player.isVisuallySwimming()) {
                    boolean right = bone.getName().equals("right_leg");
                    attachPosition(bone, torsoRotation, right ? -1.9F : 1.9F, 12.0F);
                    blendRotation(bone, sampledRotation(right ? motion.rightLeg() : motion.leftLeg()), motion.weight());
                }
            }
            case "head" -> {
                if (active) {
                    setRotation(bone, PoisonStingMotionMath.headRotation(
                            rotation(bone),
                            body,
                            bodyTurn(),
                            motion.weight(),
                            isFirstPersonView()
                    ));
                    attachPosition(bone, torsoRotation, 0.0F, 0.0F);
                }
            }
            default -> {
            }
        }
        return bone;
    }

    /**
     * Returns the yaw to add to the body. The reset runs before any early return, so clearing the
     * animation also clears the trackers. The angle fed to the tracker is the animation's yaw
     * minus the reference yaw, in radians; for example, 100° against a body at 70° gives about
     * 0.524. Because it reads motion, it must run after motion is sampled.
     */
    private float bodyTurn() {
        PoisonStingClient.Animation animation = PoisonStingClient.animation(player);
        if (trackedAnimation != animation) {
            trackedAnimation = animation;
            firstPersonYaw.reset();
            thirdPersonYaw.reset();
        }
        if (animation == null
                || player.isPassenger()
                || player.isFallFlying()
                || player.isVisuallySwimming()) {
            return 0.0F;
        }
        boolean firstPerson = isFirstPersonView();
        float body = firstPerson
                ? player.getViewYRot(partialTick)
                : Mth.rotLerp(partialTick, player.yBodyRotO, player.yBodyRot);
        float pose = (firstPerson ? firstPersonYaw : thirdPersonYaw)
                .update((float) Math.toRadians(animation.yaw() - body));
        return pose * motion.weight() + motion.turn();
    }

    private boolean isFirstPersonView() {
        // True only in a first-person pass for the entity the camera is following.
        return FirstPersonMode.isFirstPersonPass() && player == Minecraft.getInstance().getCameraEntity();
    }

    /**
     * Converts the root from bone units into blocks: divide by 16, shift y by 0.75 and flip the x
     * and rotation signs. It then hands that to firstPersonTransform with pitch, the
     * body-minus-view yaw and eye height, and maps the result back the same way. For example,
     * positionY 3 becomes 3/16 + 0.75 = 0.9375 blocks.
     */
    private void alignFirstPerson(PlayerAnimBone root) {
        float body = Mth.rotLerp(partialTick, player.yBodyRotO, player.yBodyRot);
        float yaw = (float) Math.toRadians(Mth.wrapDegrees(body - player.getViewYRot(partialTick)));
        float pitch = (float) Math.toRadians(player.getViewXRot(partialTick));
        PoisonStingMotionMath.FirstPersonTransform transform = PoisonStingMotionMath.firstPersonTransform(
                new Quaternionf().rotationZYX(root.rotZ, -root.rotY, -root.rotX),
                new Vector3f(-root.positionX / 16.0F, root.positionY / 16.0F + 0.75F, root.positionZ / 16.0F),
                pitch,
                yaw,
                player.getEyeHeight()
        );

        Vector3f angles = PoisonStingMotionMath.modelAngles(transform.rotation());
        root.updateRotation(-angles.x, -angles.y, angles.z);

        Vector3f position = transform.translation();
        root.updatePosition(
                -position.x * 16.0F,
                (position.y - 0.75F) * 16.0F,
                position.z * 16.0F
        );
    }

    private void blendRotation(PlayerAnimBone bone, Quaternionf source, float weight) {
        // Blends from the bone's current rotation towards source by weight.
        setRotation(bone, PoisonStingMotionMath.blendRotation(rotation(bone), source, weight));
    }

    private void setRotation(PlayerAnimBone bone, Quaternionf rotation) {
        Vector3f angles = PoisonStingMotionMath.modelAngles(rotation);
        bone.updateRotation(angles.x, angles.y, angles.z);
    }

    private Quaternionf sampledRotation(Quaternionf rotation) {
        return PoisonStingMotionMath.displayedRotation(rotation, motion.stage() != 2);
    }

    private static Quaternionf rotation(PlayerAnimBone bone) {
        // Rebuilds a quaternion from the bone's Euler angles in Z, Y, X order.
        return new Quaternionf().rotationZYX(bone.rotZ, bone.rotY, bone.rotX);
    }

    /**
     * Treats (x, y) as a pivot, with bone y counted downward, and passes the pivot plus the bone
     * offset to attachedPosition. It then removes the pivot again, so the stored position stays
     * relative to the bone's own origin.
     */
    private static void attachPosition(PlayerAnimBone bone, Quaternionf torsoRotation, float x, float y) {
        Vector3f position = PoisonStingMotionMath.attachedPosition(
                torsoRotation,
                new Vector3f(x + bone.positionX, y - bone.positionY, bone.positionZ)
        );
        bone.positionX = position.x - x;
        bone.positionY = y - position.y;
        bone.positionZ = position.z;
    }

    @Override
    public @NotNull FirstPersonMode getFirstPersonMode() {
        // The full third-person model is drawn in first-person view.
        return FirstPersonMode.THIRD_PERSON_MODEL;
    }

    @Override
    public @NotNull FirstPersonConfiguration getFirstPersonConfiguration() {
        // Both arms are shown when the offhand holds an item; otherwise only the main arm is
        // shown. Armour is hidden, and the same configuration object is reused on each call.
        boolean main = player.getMainArm() == HumanoidArm.RIGHT;
        boolean twoHanded = !player.getOffhandItem().isEmpty();
        return firstPerson
                .setShowRightArm(main || twoHanded)
                .setShowLeftArm(!main || twoHanded)
                .setShowRightItem(true)
                .setShowLeftItem(true)
                .setShowArmor(false);
    }

    @Override
    public boolean isFirstPersonFollowsCamera() {
        return true;
    }
}
