// Stand-in for Minecraft 1.21.1 Component, not served by a reachable registry.
package net.minecraft.network.chat;

import com.google.gson.*;
import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.contents.*;

public interface Component extends FormattedText {
    ComponentContents getContents();
    List<Component> getSiblings();
    Style getStyle();
    static MutableComponent literal(String text) { return MutableComponent.create(PlainTextContents.create(text)); }
    static MutableComponent empty() { return MutableComponent.create(PlainTextContents.EMPTY); }
    static MutableComponent translatable(String key) { return MutableComponent.create(new TranslatableContents(key, new Object[0])); }
    static MutableComponent translatable(String key, Object... args) { return MutableComponent.create(new TranslatableContents(key, args)); }

    class Serializer {
        public static String toJson(Component component, HolderLookup.Provider registries) { return write(component).toString(); }
        public static MutableComponent fromJson(String json, HolderLookup.Provider registries) { return json == null ? null : read(JsonParser.parseString(json)); }

        /**
         * Writes only text or translate with its args and extra, and drops the style; Minecraft's
         * serializer also writes color, formatting and events.
         */
        private static JsonElement write(Component c) {
            JsonObject o = new JsonObject();
            if (c.getContents() instanceof TranslatableContents t) {
                o.addProperty("translate", t.getKey());
                if (t.getArgs().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : t.getArgs()) with.add(arg instanceof Component a ? write(a) : new JsonPrimitive(String.valueOf(arg)));
                    o.add("with", with);
                }
            } else {
                o.addProperty("text", c.getContents() instanceof PlainTextContents p ? p.text() : "");
            }
            if (!c.getSiblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                c.getSiblings().forEach(sibling -> extra.add(write(sibling)));
                o.add("extra", extra);
            }
            return o;
        }

        private static MutableComponent read(JsonElement json) {
            if (json.isJsonPrimitive()) return literal(json.getAsString());
            if (json.isJsonArray()) {
                MutableComponent first = null;
                for (JsonElement e : json.getAsJsonArray()) first = first == null ? read(e) : first.append(read(e));
                return first == null ? empty() : first;
            }
            JsonObject o = json.getAsJsonObject();
            MutableComponent c;
            if (o.has("translate")) {
                List<JsonElement> with = o.has("with") ? o.getAsJsonArray("with").asList() : List.of();
                c = translatable(o.get("translate").getAsString(), with.stream().map(e -> e.isJsonPrimitive() ? (Object) e.getAsString() : read(e)).toArray());
            } else {
                // Objects of any other kind, such as keybind or score, become literals here, empty
                // when text is absent; Minecraft decodes those kinds.
                c = literal(o.has("text") ? o.get("text").getAsString() : "");
            }
            if (o.has("extra")) o.getAsJsonArray("extra").forEach(e -> c.append(read(e)));
            return c;
        }
    }
}
