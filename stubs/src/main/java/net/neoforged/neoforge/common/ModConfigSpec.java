// Stand-in for NeoForge 21.1 ModConfigSpec, not served by a reachable registry.
package net.neoforged.neoforge.common;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.Collectors;

/**
 * Reads and writes its own file through load and save, while NeoForge's spec is filled from a
 * NightConfig TOML file by the mod loader.
 */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private Path file;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }

    // `key = value` lines under `[section]`s; a missing file, key or bad value keeps the default.
    public void load(Path file) {
        this.file = file;
        values.forEach(v -> v.value = null);
        // A missing file is not created here, while NeoForge writes one holding the defaults.
        if (!Files.exists(file)) return;
        List<String> section = List.of();
        try {
            for (String raw : Files.readAllLines(file)) {
                String line = raw.strip();
                int eq = line.indexOf('=');
                if (line.startsWith("[") && line.endsWith("]")) {
                    section = List.of(line.substring(1, line.length() - 1).strip().split("\\."));
                } else if (!line.startsWith("#") && eq > 0) {
                    List<String> path = new ArrayList<>(section);
                    path.add(line.substring(0, eq).strip());
                    for (ConfigValue<?> v : values) {
                        if (v.path.equals(path)) v.read(line.substring(eq + 1).strip());
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save() {
        if (file == null) return;
        Map<String, StringBuilder> sections = new LinkedHashMap<>();
        sections.put("", new StringBuilder());
        for (ConfigValue<?> v : values) {
            String section = String.join(".", v.path.subList(0, v.path.size() - 1));
            sections.computeIfAbsent(section, k -> new StringBuilder("[" + k + "]\n"))
                    .append(v.path.getLast()).append(" = ").append(format(v.get())).append('\n');
        }
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, sections.values().stream().filter(b -> !b.isEmpty()).collect(Collectors.joining("\n")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String format(Object value) {
        if (value instanceof List<?> list) return list.stream().map(ModConfigSpec::format).collect(Collectors.joining(", ", "[", "]"));
        return value instanceof String s ? "\"" + s + "\"" : String.valueOf(value);
    }

    private static String unquote(String text) {
        return text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"") ? text.substring(1, text.length() - 1) : text;
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String name) { section.add(name); return this; }
        public Builder pop() { section.removeLast(); return this; }
        /**
         * Comments are ignored and never written to the file, while NeoForge stores them and
         * writes them above the key.
         */
        public Builder comment(String comment) { return this; }
        /**
         * Translation keys are ignored, while NeoForge stores them for the configuration screen.
         */
        public Builder translation(String key) { return this; }
        private List<String> path(List<String> key) { List<String> path = new ArrayList<>(section); path.addAll(key); return List.copyOf(path); }
        private <V extends ConfigValue<?>> V add(V value) { values.add(value); return value; }
        public BooleanValue define(String key, boolean defaultValue) { return add(new BooleanValue(path(List.of(key)), defaultValue, v -> true)); }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(path(List.of(key)), defaultValue, v -> (Integer) v >= min && (Integer) v <= max));
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(List.of(key)), defaultValue, v -> (Double) v >= min && (Double) v <= max));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> key, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(key), defaultValue, v -> ((List<?>) v).stream().allMatch(elementValidator)));
        }

        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        public T getDefault() { return defaultValue; }
        @Override public T get() { return value != null ? value : defaultValue; }
        public void set(T value) { this.value = value; }

        @SuppressWarnings("unchecked")
        private void read(String text) {
            Object parsed;
            try {
                parsed = switch (defaultValue) {
                    case Boolean b -> text.equals("true") || text.equals("false") ? Boolean.valueOf(text) : null;
                    case Integer i -> Integer.valueOf(text);
                    case Double d -> Double.valueOf(text);
                    case List<?> l -> text.startsWith("[") && text.endsWith("]")
                            ? Arrays.stream(text.substring(1, text.length() - 1).split(",")).map(String::strip)
                                    .filter(s -> !s.isEmpty()).map(ModConfigSpec::unquote).toList()
                            : null;
                    default -> unquote(text);
                };
            } catch (NumberFormatException e) {
                parsed = null;
            }
            // A rejected value only leaves the default in place, while NeoForge corrects invalid
            // entries and saves the file.
            if (parsed != null && validator.test(parsed)) value = (T) parsed;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean defaultValue, Predicate<Object> validator) { super(path, defaultValue, validator); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Integer defaultValue, Predicate<Object> validator) { super(path, defaultValue, validator); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Double defaultValue, Predicate<Object> validator) { super(path, defaultValue, validator); }
    }
}
