/*
 * Holds Stylized Projectiles scene descriptions parsed from JSON, plus helpers that read optional
 * numbers, flags, vectors, keyframed curves and colour gradients from them. Scenes are indexed by
 * "element/kind" at construction and looked up by element id and phase. The static helpers return
 * defaults for absent keys, and packShape folds two unit values into one integer.
 */
package com.selbetra.flavorxiv.client;

import com.selbetra.flavorxiv.network.NightseekerVfxPayload;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import org.joml.Vector3f;
import org.joml.Vector4f;

public final class NightseekerStylizedData {
    /**
     * Keyed by "element/kind"; a later scene with the same key replaces the earlier one.
     */
    private final Map<String, JsonObject> scenes = new HashMap<>();

    public NightseekerStylizedData(Reader reader) {
        for (JsonElement element : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("scenes")) {
            JsonObject scene = element.getAsJsonObject();
            scenes.put(scene.get("element").getAsString() + "/" + scene.get("kind").getAsString(), scene);
        }
    }

    public JsonObject scene(int element, String phase) {
        // Any element other than FIRE is looked up under "lightning".
        JsonObject result = scenes.get((element == NightseekerVfxPayload.FIRE ? "fire" : "lightning") + "/" + phase);
        if (result == null)
            throw new IllegalStateException("Missing Stylized Projectiles scene: " + element + "/" + phase);
        return result;
    }

    public static float number(JsonObject object, String key, float fallback) {
        // An absent key gives the fallback; a present key of the wrong type throws from Gson.
        return object.has(key) ? object.get(key).getAsFloat() : fallback;
    }

    public static boolean flag(JsonObject object, String key) {
        return object.has(key) && object.get(key).getAsBoolean();
    }

    public static float component(JsonObject object, String key, int index, float fallback) {
        // The fallback covers only a missing key; an index past the array's end throws.
        return object.has(key) ? object.getAsJsonArray(key).get(index).getAsFloat() : fallback;
    }

    public static Vector3f vector(JsonObject object, String key) {
        return new Vector3f(component(object, key, 0, 0), component(object, key, 1, 0), component(object, key, 2, 0));
    }

    /**
     * Points are [time, value] pairs in rising time order; the loop finds the first point later
     * than age and eases from the previous one with smooth. For [[0,1],[10,3]] at age 5 the result
     * is 1 + 2 * smooth(0.5); at or past the last time the last value is returned, as it always is
     * for a single point.
     */
    public static float curve(JsonObject object, String key, float age, float fallback) {
        JsonArray points = object.getAsJsonArray(key);
        if (points == null || points.isEmpty()) return fallback;
        JsonArray before = points.get(0).getAsJsonArray();
        for (int i = 1; i < points.size(); i++) {
            JsonArray after = points.get(i).getAsJsonArray();
            if (age < after.get(0).getAsFloat()) {
                float span = after.get(0).getAsFloat() - before.get(0).getAsFloat();
                // The 0.00001 floor avoids dividing by zero when two points share a time.
                float t = NightseekerVfxMath.smooth((age - before.get(0).getAsFloat()) / Math.max(span, 0.00001F));
                return before.get(1).getAsFloat() * (1 - t) + after.get(1).getAsFloat() * t;
            }
            before = after;
        }
        return before.get(1).getAsFloat();
    }

    public static Vector4f color(JsonObject object, float age) {
        JsonArray colors = object.getAsJsonArray("colors");
        JsonArray offsets = object.getAsJsonArray("color_offsets");
        // Without colors, the result is opaque white (1, 1, 1, 1).
        if (colors == null || colors.isEmpty()) return new Vector4f(1);
        int before = 0;
        while (before < colors.size() - 1 && age > offsets.get(before + 1).getAsFloat()) before++;
        int after = Math.min(before + 1, colors.size() - 1);
        float start = offsets.get(before).getAsFloat(), end = offsets.get(after).getAsFloat();
        float t = Math.clamp((age - start) / Math.max(end - start, 0.00001F), 0, 1);
        JsonArray a = colors.get(before).getAsJsonArray(), b = colors.get(after).getAsJsonArray();
        Vector4f result = new Vector4f();
        for (int i = 0; i < 4; i++) result.setComponent(i, a.get(i).getAsFloat() * (1 - t) + b.get(i).getAsFloat() * t);
        return result;
    }

    public static int packShape(float softness, float erosion) {
        // Each input is clamped to [0, 1] and quantized to 0 to 127, with softness in the upper 7
        // bits: softness 1 and erosion 0.5 give 127 * 128 + 64 = 16320.
        return Math.round(Math.clamp(softness, 0, 1) * 127) * 128
            + Math.round(Math.clamp(erosion, 0, 1) * 127);
    }
}
