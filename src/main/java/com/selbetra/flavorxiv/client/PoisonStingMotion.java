/*
 * Loads three keyframed clips of per-bone rotations from a JSON resource on every client resource
 * reload and samples a player's pose from them. sample asks PoisonStingClient for the player's
 * current animation and turns its age into a fractional frame position. For stage 2 it
 * interpolates with PoisonStingMotionMath splines and precomputed tangents; other stages slerp
 * between frames and blend from the rest pose (clip 0, frame 0) by an attack weight. Left-handed
 * players get a mirrored pose with left and right limbs swapped. If loading fails, single-frame
 * identity data is installed so sample keeps working and yields the rest pose.
 */
package com.selbetra.flavorxiv.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selbetra.flavorxiv.FlavorFantasyXIV;

import java.io.BufferedReader;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;

import org.joml.Quaternionf;

@EventBusSubscriber(modid = "xiv_flavor", value = Dist.CLIENT)
public final class PoisonStingMotion {
    private static final ResourceLocation RESOURCE = ResourceLocation.fromNamespaceAndPath(
            "xiv_flavor",
            "animations/poison_sting_player.json"
    );
    /**
     * Indexed as clip, then frame, then bone; the seven bones follow the order of the Pose
     * accessors.
     */
    private static Quaternionf[][][] clips;
    /**
     * Per-frame, per-bone spline tangents for clip 2 only.
     */
    private static Quaternionf[][] spinTangents;
    private static float[] spinTurns;
    /**
     * Ticks per frame for each clip.
     */
    private static float[] sampleSteps;

    private PoisonStingMotion() {
    }

    @SubscribeEvent
    public static void registerReload(RegisterClientReloadListenersEvent event) {
        event.registerReloadListener((ResourceManagerReloadListener) PoisonStingMotion::load);
    }

    private static void load(ResourceManager resources) {
        // Any failure, such as a missing resource, malformed JSON, too few clips, short frames or
        // a rejected value, falls through to the fallback. The statics are then set either all
        // from the parsed data or all from the fallback.
        try (BufferedReader reader = resources.openAsReader(RESOURCE)) {
            JsonArray source = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("clips");
            Quaternionf[][][] loaded = new Quaternionf[3][][];
            // Used when a clip has no sample_step_ticks key.
            float[] steps = {0.5F, 0.5F, 0.5F};
            for (int c = 0; c < 3; c++) {
                JsonObject clip = source.get(c).getAsJsonObject();
                JsonArray frames = clip.getAsJsonArray("frames");
                if (clip.has("sample_step_ticks")) {
                    steps[c] = clip.get("sample_step_ticks").getAsFloat();
                }
                if (!Float.isFinite(steps[c]) || steps[c] <= 0.0F || frames.isEmpty()) {
                    throw new IllegalArgumentException("Invalid Poison Sting motion sampling");
                }
                // Each frame is a flat array of 28 floats, four per bone in x, y, z, w order.
                loaded[c] = new Quaternionf[frames.size()][7];
                for (int f = 0; f < frames.size(); f++) {
                    JsonArray frame = frames.get(f).getAsJsonArray();
                    for (int bone = 0; bone < 7; bone++) {
                        int offset = bone * 4;
                        loaded[c][f][bone] = new Quaternionf(
                                frame.get(offset).getAsFloat(),
                                frame.get(offset + 1).getAsFloat(),
                                frame.get(offset + 2).getAsFloat(),
                                frame.get(offset + 3).getAsFloat()
                        ).normalize();
                        // q and -q are the same rotation; flipping the sign keeps consecutive spin
                        // frames in the same hemisphere, so spline interpolation does not swing
                        // the long way round.
                        if (c == 2 && f > 0 && loaded[c][f - 1][bone].dot(loaded[c][f][bone]) < 0.0F) {
                            Quaternionf value = loaded[c][f][bone];
                            value.set(-value.x, -value.y, -value.z, -value.w);
                        }
                    }
                }
            }
            // turn_radians must hold exactly one finite value per frame of clip 2.
            float[] turns = new float[loaded[2].length];
            JsonArray turnSource = source.get(2).getAsJsonObject().getAsJsonArray("turn_radians");
            if (turnSource == null || turnSource.size() != turns.length) {
                throw new IllegalArgumentException("Invalid Poison Sting turn sampling");
            }
            Quaternionf[][] tangents = new Quaternionf[loaded[2].length][7];
            for (int frame = 0; frame < turns.length; frame++) {
                turns[frame] = turnSource.get(frame).getAsFloat();
                if (!Float.isFinite(turns[frame])) {
                    throw new IllegalArgumentException("Invalid Poison Sting turn");
                }
                for (int bone = 0; bone < 7; bone++) {
                    // Neighbours are clamped at the ends, so the first and last frames use
                    // themselves in place of the missing neighbour.
                    tangents[frame][bone] = PoisonStingMotionMath.tangent(
                            loaded[2][Math.max(0, frame - 1)][bone],
                            loaded[2][frame][bone],
                            loaded[2][Math.min(turns.length - 1, frame + 1)][bone]
                    );
                }
            }
            clips = loaded;
            sampleSteps = steps;
            spinTurns = turns;
            spinTangents = tangents;
        } catch (Exception exception) {
            FlavorFantasyXIV.LOGGER.error("Failed to load Poison Sting player motion", exception);
            // Fallback: one identity frame per clip, identity tangents and zero turn.
            clips = new Quaternionf[3][1][7];
            sampleSteps = new float[]{0.5F, 0.5F, 0.25F};
            spinTurns = new float[1];
            spinTangents = new Quaternionf[1][7];
            for (Quaternionf[][] clip : clips) {
                for (int i = 0; i < 7; i++) {
                    clip[0][i] = new Quaternionf();
                }
            }
            for (int bone = 0; bone < 7; bone++) {
                spinTangents[0][bone] = new Quaternionf();
            }
        }
    }

    /**
     * Loads on demand if sample is called before the first reload has run.
     */
    public static Pose sample(Player player, float partialTick) {
        if (clips == null) {
            load(Minecraft.getInstance().getResourceManager());
        }
        PoisonStingClient.Animation animation = PoisonStingClient.animation(player);
        Quaternionf[] output = new Quaternionf[7];
        float weight = 0.0F;
        int index = 0;
        float position = 0.0F;
        float turn = 0.0F;
        if (animation != null) {
            index = animation.stage().ordinal();
            float age = PoisonStingClient.age(animation, partialTick);
            // Example: age 3.2 with step 0.5 gives position 6.4, so frame 6, next 7 and fraction
            // 0.4. Ages past the clip hold its last frame.
            position = Math.min(age / sampleSteps[index], clips[index].length - 1);
            weight = PoisonStingMotionMath.attackWeight(index, age, animation.stage().duration());
        }
        int frame = (int) position;
        int next = Math.min(frame + 1, clips[index].length - 1);
        for (int bone = 0; bone < 7; bone++) {
            // The spin clip is used as sampled and is not blended toward the rest pose by weight.
            if (animation != null && index == 2) {
                output[bone] = PoisonStingMotionMath.interpolate(
                        clips[index][frame][bone],
                        clips[index][next][bone],
                        spinTangents[frame][bone],
                        spinTangents[next][bone],
                        position - frame
                );
            } else {
                Quaternionf animated = new Quaternionf(clips[index][frame][bone])
                        .slerp(clips[index][next][bone], position - frame);
                // With no animation, the weight is 0 and index, frame and next are all 0, so every
                // bone comes out as the rest pose.
                output[bone] = new Quaternionf(clips[0][0][bone]).slerp(animated, weight);
            }
        }
        if (animation != null && index == 2) {
            // Turn uses four consecutive samples around the current frame, clamped at both ends of
            // the array.
            turn = PoisonStingMotionMath.interpolateTurn(
                    spinTurns[Math.max(0, frame - 1)],
                    spinTurns[frame],
                    spinTurns[next],
                    spinTurns[Math.min(spinTurns.length - 1, next + 1)],
                    position - frame
            );
        }
        // Negating y and z mirrors each rotation across the body's vertical midplane. The arm and
        // leg slots are then swapped so each limb gets its mirrored partner's motion.
        if (player.getMainArm() == HumanoidArm.LEFT) {
            turn = -turn;
            for (Quaternionf rotation : output) {
                rotation.set(rotation.x, -rotation.y, -rotation.z, rotation.w);
            }
            Quaternionf arm = output[2];
            output[2] = output[3];
            output[3] = arm;
            Quaternionf leg = output[4];
            output[4] = output[5];
            output[5] = leg;
        }
        // Stage is -1 when no animation is active.
        return new Pose(output, animation == null ? -1 : animation.stage().ordinal(), weight, turn);
    }

    /**
     * rotations holds seven entries: root, body, right arm, left arm, right leg, left leg and
     * weapon.
     */
    public record Pose(
            Quaternionf[] rotations,
            int stage,
            float weight,
            float turn
    ) {
        public Quaternionf root() {
            return rotations[0];
        }

        public Quaternionf body() {
            return rotations[1];
        }

        public Quaternionf rightArm() {
            return rotations[2];
        }

        public Quaternionf leftArm() {
            return rotations[3];
        }

        public Quaternionf rightLeg() {
            return rotations[4];
        }

        public Quaternionf leftLeg() {
            return rotations[5];
        }

        public Quaternionf weapon() {
            return rotations[6];
        }
    }
}
