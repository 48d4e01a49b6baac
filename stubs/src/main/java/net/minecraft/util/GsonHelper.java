// Stand-in for Minecraft 1.21.1 GsonHelper, not served by a reachable registry.
package net.minecraft.util;

import com.google.gson.*;

public class GsonHelper {
    public static JsonObject convertToJsonObject(JsonElement json, String name) { return check(json, json.isJsonObject(), name, "a JsonObject").getAsJsonObject(); }
    public static String getAsString(JsonObject json, String name) { return check(json.get(name), json.has(name) && json.get(name).isJsonPrimitive(), name, "a string").getAsString(); }
    public static JsonArray getAsJsonArray(JsonObject json, String name) { return check(json.get(name), json.has(name) && json.get(name).isJsonArray(), name, "a JsonArray").getAsJsonArray(); }
    public static int getAsInt(JsonObject json, String name, int fallback) { return json.has(name) ? number(json.get(name), name).intValue() : fallback; }
    public static float getAsFloat(JsonObject json, String name, float fallback) { return json.has(name) ? number(json.get(name), name).floatValue() : fallback; }
    private static Number number(JsonElement e, String name) { return check(e, e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber(), name, "a number").getAsNumber(); }

    /**
     * Minecraft's messages name the element's JSON type instead of printing it, and say Missing
     * for an absent member; the exception type is the same.
     */
    private static JsonElement check(JsonElement e, boolean ok, String name, String type) {
        if (!ok) throw new JsonSyntaxException("Expected " + name + " to be " + type + ", was " + e);
        return e;
    }
}
