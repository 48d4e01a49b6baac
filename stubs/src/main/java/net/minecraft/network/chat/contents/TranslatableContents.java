// Stand-in for Minecraft 1.21.1 TranslatableContents, not served by a reachable registry.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.regex.*;

public class TranslatableContents implements net.minecraft.network.chat.ComponentContents {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) { this.key = key; this.args = args; }
    public String getKey() { return key; }
    public Object[] getArgs() { return args; }

    /**
     * Builds one plain string, with component arguments reduced via getString; Minecraft instead
     * keeps the text as parts that keep each argument's style.
     */
    public String resolve() {
        String format = net.minecraft.locale.Language.getInstance().getOrDefault(key);
        Matcher m = FORMAT.matcher(format);
        StringBuilder out = new StringBuilder();
        int next = 0, last = 0;
        while (m.find()) {
            out.append(format, last, m.start());
            last = m.end();
            if ("%".equals(m.group(2)) && m.group(1) == null) {
                out.append('%');
                continue;
            }
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (!"s".equals(m.group(2)) || index < 0 || index >= args.length) return format;
            out.append(args[index] instanceof net.minecraft.network.chat.Component c ? c.getString() : String.valueOf(args[index]));
        }
        return out.append(format.substring(last)).toString();
    }

    @Override public boolean equals(Object o) { return o instanceof TranslatableContents t && t.key.equals(key) && Arrays.equals(t.args, args); }
    @Override public int hashCode() { return 31 * key.hashCode() + Arrays.hashCode(args); }
}
