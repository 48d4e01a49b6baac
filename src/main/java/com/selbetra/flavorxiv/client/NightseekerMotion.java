/*
 * Loads a staff pose set from a JSON resource on every client resource reload and turns it into
 * per-frame rotations for four bones: torso, casting arm, free arm and staff. The data holds one
 * carry pose and three 97-frame clips. read validates the clips and aligns their signs, and
 * MotionData precomputes tangents and carry corrections. sample picks the clip from the player's
 * casting state, interpolates it, blends in corrections by the cast weight and mirrors the result
 * for the left hand. If the resource fails to load, an all-identity pose set stands in, and sample
 * loads on demand when no reload has run yet.
 */
package com.selbetra.flavorxiv.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selbetra.flavorxiv.FlavorFantasyXIV;
import com.zigythebird.playeranimcore.api.firstPerson.FirstPersonMode;

import java.io.BufferedReader;
import java.io.Reader;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@EventBusSubscriber(modid = "xiv_flavor", value = Dist.CLIENT)
public final class NightseekerMotion {
    /**
     * Length in ticks of each source clip; read rejects any other value, and MotionData.sample
     * measures the fade-out from it.
     */
    public static final int SOURCE_DURATION = 24;
    private static final ResourceLocation RESOURCE = ResourceLocation.fromNamespaceAndPath("xiv_flavor", "animations/nightseeker_player.json");
    /**
     * Shared pose set, replaced as a whole on each reload; it is null until the first load, which
     * sample triggers itself if needed.
     */
    private static MotionData data;

    private NightseekerMotion() {}

    @SubscribeEvent
    public static void registerReload(RegisterClientReloadListenersEvent event) {
        event.registerReloadListener((ResourceManagerReloadListener) NightseekerMotion::load);
    }

    private static void load(ResourceManager resources) {
        try (BufferedReader reader = resources.openAsReader(RESOURCE)) {
            data = read(reader);
            FlavorFantasyXIV.LOGGER.info("Nightseeker three-stage staff motion loaded");
        } catch (Exception exception) {
            FlavorFantasyXIV.LOGGER.error("Failed to load Nightseeker staff motion", exception);
            // Fallback: identity rotations for all four bones, with each clip being the single
            // carry frame, so sample's clamp to length - 1 keeps every index at 0.
            Quaternionf[] carry = {new Quaternionf(), new Quaternionf(), new Quaternionf(), new Quaternionf()};
            data = new MotionData(carry, new Quaternionf[][][] {{carry}, {carry}, {carry}});
        }
    }

    public static MotionData read(Reader reader) {
        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
        Quaternionf[] carry = frame(json.getAsJsonArray("carry"));
        JsonArray source = json.getAsJsonArray("clips");
        if (source.size() != 3) throw new IllegalArgumentException("Expected three staff clips");
        Quaternionf[][][] clips = new Quaternionf[3][][];
        for (int stage = 0; stage < 3; stage++) {
            JsonObject clip = source.get(stage).getAsJsonObject();
            JsonArray frames = clip.getAsJsonArray("frames");
            // At 0.25 ticks per sample, a 24-tick clip needs 24 * 4 + 1 = 97 frames with both ends
            // included; sample indexes frames as sampleAge * 4, so any other timing would
            // misalign.
            if (clip.get("duration_ticks").getAsInt() != SOURCE_DURATION
                || clip.get("release_tick").getAsInt() != 8
                || clip.get("sample_step_ticks").getAsFloat() != 0.25F
                || frames.size() != 97) throw new IllegalArgumentException("Mismatched staff animation timing");
            clips[stage] = new Quaternionf[frames.size()][];
            for (int index = 0; index < frames.size(); index++) {
                clips[stage][index] = frame(frames.get(index).getAsJsonArray());
                for (int bone = 0; bone < 4; bone++) {
                    Quaternionf value = clips[stage][index][bone];
                    // q and -q are the same rotation; flipping, in place, a frame whose dot with
                    // the previous frame is negative keeps neighbours on one hemisphere, so
                    // tangents and interpolation take the short path.
                    if (index > 0 && value.dot(clips[stage][index - 1][bone]) < 0) {
                        value.set(-value.x, -value.y, -value.z, -value.w);
                    }
                }
            }
        }
        return new MotionData(carry, clips);
    }

    private static Quaternionf[] frame(JsonArray values) {
        // Each pose is 16 floats: x, y, z, w for each of four bones, in the bone order Pose uses.
        if (values == null || values.size() != 16) throw new IllegalArgumentException("Invalid staff pose");
        Quaternionf[] result = new Quaternionf[4];
        for (int bone = 0; bone < 4; bone++) {
            int index = bone * 4;
            Quaternionf value = new Quaternionf(
                values.get(index).getAsFloat(), values.get(index + 1).getAsFloat(),
                values.get(index + 2).getAsFloat(), values.get(index + 3).getAsFloat());
            // Rejects NaN, infinite or near-zero (squared length under 0.1) values before
            // normalizing.
            if (!Float.isFinite(value.lengthSquared()) || value.lengthSquared() < 0.1F) {
                throw new IllegalArgumentException("Invalid staff quaternion");
            }
            result[bone] = value.normalize();
        }
        return result;
    }

    public static boolean firstPersonView(Player player) {
        // Only the camera's own player during the first-person pass counts; everyone else,
        // including the local player in third person, gets third-person corrections.
        return FirstPersonMode.isFirstPersonPass()
            && player == Minecraft.getInstance().getCameraEntity();
    }

    public static Pose sample(Player player, float partial, boolean first) {
        if (data == null) load(Minecraft.getInstance().getResourceManager());
        var animation = NightseekerCastingClient.animation(player);
        // With no animation, stage -1 makes MotionData.sample return the carry pose at weight 0;
        // mirror is set whenever the staff hand is not on the right side.
        return data.sample(animation == null ? -1 : animation.stage(),
            animation == null ? 0 : NightseekerCastingClient.age(animation, partial),
            !NightseekerCastingClient.right(player, NightseekerCastingClient.hand(player)),
            first);
    }

    /// Rotates a position around the given pivot, lowered by 12 units.
    public static Vector3f attachedPosition(Quaternionf rotation, Vector3f position, Vector3f pivot) {
        Vector3f offset = new Vector3f(pivot).sub(0, 12, 0);
        return PoisonStingMotionMath.attachedPosition(
            rotation, new Vector3f(position).sub(offset)).add(offset);
    }

    /// Staff grip offset from the arm pivot; slim arms sit half a unit closer.
    public static Vector3f grip(boolean right, boolean slim) {
        return new Vector3f((right ? -1 : 1) * (slim ? 0.5F : 1), 8.5F, 0);
    }

    /// First-person staff is shrunk and shifted while the cast weight is low.
    public static float firstPersonScale(float weight) {
        // Worked: weight 0 gives 0.62, 0.5 gives 0.81, and 1 or more gives full size.
        return 0.62F + 0.38F * Math.clamp(weight, 0, 1);
    }

    public static Vector3f firstPersonOffset(float weight, boolean right) {
        // Points toward the staff side and forward, shrinking linearly to zero at weight 1; at
        // weight 0.5 the right-hand offset is (0.19, 0.035, -0.2).
        return new Vector3f(right ? 0.38F : -.38F, 0.07F, -0.4F)
            .mul(1 - Math.clamp(weight, 0, 1));
    }

    public static float sourceAge(float age) {
        // progress is 0 at age 8, the release tick read insists on, and 1 at age 20, where sample
        // stops treating the cast as active; four times transition of it is added to the playback
        // age to find the position in the 24-tick source.
        float progress = (age - 8) / 12;
        return age + 4 * PoisonStingMotionMath.transition(progress);
    }

    public record Pose(Quaternionf torso, Quaternionf arm, Quaternionf freeArm, Quaternionf weapon, float weight) {}

    public static final class MotionData {
        private final Quaternionf[] carry;
        private final Quaternionf carryArmCorrection, thirdPersonStaffCorrection;
        private final Quaternionf firstPersonStaffCorrection;
        /**
         * Indexed [stage][frame][bone]; tangents has the same shape, holding one spline tangent
         * per sample.
         */
        private final Quaternionf[][][] clips, tangents;

        private MotionData(Quaternionf[] carry, Quaternionf[][][] clips) {
            this.carry = carry;
            // Turns the carried arm toward a fixed first-person direction.
            carryArmCorrection = new Quaternionf()
                .rotationTo(0, 1, 0, -0.08F, 0.4F, -0.91F)
                .mul(new Quaternionf(carry[1]).invert()).normalize();
            // Arm carry pitched back 90 degrees and turned around, with the
            // staff's own carry removed.
            thirdPersonStaffCorrection = new Quaternionf(carry[1])
                .rotateX(-Mth.HALF_PI)
                .rotateY(Mth.PI)
                .mul(new Quaternionf(carry[3]).invert())
                .normalize();
            // In first person the carried staff's up axis is aimed straight down.
            firstPersonStaffCorrection = new Quaternionf().rotationTo(
                carry[3].transform(new Vector3f(0, 1, 0)),
                new Vector3f(0, -1, 0));
            this.clips = clips;
            tangents = new Quaternionf[3][][];
            for (int stage = 0; stage < 3; stage++) {
                tangents[stage] = new Quaternionf[clips[stage].length][4];
                // End frames reuse themselves as the missing neighbour, so every frame gets a
                // tangent, single-frame fallback clips included.
                for (int frame = 0; frame < clips[stage].length; frame++)
                    for (int bone = 0; bone < 4; bone++)
                        tangents[stage][frame][bone] = PoisonStingMotionMath.tangent(
                            clips[stage][Math.max(0, frame - 1)][bone], clips[stage][frame][bone],
                            clips[stage][Math.min(clips[stage].length - 1, frame + 1)][bone]);
            }
        }

        public Pose sample(int stage, float age, boolean mirror, boolean first) {
            // Active only for stages 0 to 2 and finite ages in [0, 20); anything else, such as NaN
            // or stage -1, yields the carry pose with weight 0.
            boolean active = stage >= 0 && stage < 3 && Float.isFinite(age) && age >= 0 && age < 20;
            float sampleAge = NightseekerMotion.sourceAge(age);
            // Weight is the smaller of transition(sampleAge / 4) and transition((24 - sampleAge) /
            // 6); at sampleAge 2, for example, the arguments are 0.5 and about 3.67.
            float weight = active ? Math.min(
                PoisonStingMotionMath.transition(sampleAge / 4),
                PoisonStingMotionMath.transition((SOURCE_DURATION - sampleAge) / 6)) : 0;
            Quaternionf[] result = new Quaternionf[4];
            // Four samples per source tick: sampleAge 3.1 gives position 12.4, frames 12 and 13,
            // and fraction 0.4.
            float position = active ? Math.min(sampleAge * 4, clips[stage].length - 1) : 0;
            int frame = (int) position;
            int next = active ? Math.min(frame + 1, clips[stage].length - 1) : 0;
            for (int bone = 0; bone < 4; bone++) {
                // The carry pose is copied because the mirror step below edits result in place,
                // which would otherwise change the stored carry.
                result[bone] = active ? PoisonStingMotionMath.interpolate(
                    clips[stage][frame][bone], clips[stage][next][bone],
                    tangents[stage][frame][bone], tangents[stage][next][bone], position - frame)
                    : new Quaternionf(carry[bone]);
                // Arm correction applies only in first person, while the staff gets the first- or
                // third-person correction in both views; blendRotation between identity and the
                // correction at factor 1 - weight is premultiplied onto the pose.
                Quaternionf correction = bone == 1 && first ? carryArmCorrection
                    : bone == 3 ? (first ? firstPersonStaffCorrection
                    : thirdPersonStaffCorrection) : null;
                if (correction != null) {
                    result[bone] = PoisonStingMotionMath.blendRotation(
                        new Quaternionf(), correction, 1 - weight)
                        .mul(result[bone]).normalize();
                }
                // Negating y and z reflects the rotation across the plane x = 0, turning a
                // right-hand pose into its left-hand counterpart.
                if (mirror) {
                    Quaternionf value = result[bone];
                    value.set(value.x, -value.y, -value.z, value.w);
                }
            }
            return new Pose(result[0], result[1], result[2], result[3], weight);
        }
    }
}
